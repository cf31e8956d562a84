/*
 * Shows archived projects read from ProjectService, with a search box that narrows them by name or
 * description, and opens a tapped project in the archived-project screen. onResume collapses the
 * search view and calls refresh. refresh reloads the archive, copies it into filteredItems,
 * decides on a banner ad and attaches a new ProjectAdapter. Submitting a query runs applyFilter
 * over the full projects list and swaps in another adapter over the narrowed list. The banner is
 * paused, resumed and destroyed along with the activity.
 */
package com.dormevo.time;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.dormevo.time.bean.Project;
import com.google.android.gms.ads.AdView;

import res.IdRes;
import res.LayoutRes;
import res.MenuRes;

import adapter.ProjectAdapter;
import app.dao.ProjectService;
import adapter.BaseRecyclerAdapter;
import app.billing.AdPolicy;
import ads.AdLoader;
import helper.CountFormatter;
import app.format.IntentHelper;
import labels.TitleStringRes;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProjectArchiveActivity extends BaseActivity implements
        BaseRecyclerAdapter.OnItemClickListener {

    /**
     * What the adapter displays: all archived projects, or the subset that matched the last
     * search.
     */
    private List<Project> filteredItems;
    /**
     * Full archive from the last refresh, which every search filters from.
     */
    private List<Project> projects;
    private ProjectAdapter adapter;
    private SearchView searchView;
    private AdView adView;
    private ProjectService projectService;

    protected void refresh() {
        // Runs on every resume, so changes made in the archived-project screen show up on return.
        projects = projectService.getArchived();

        filteredItems = new ArrayList<>();
        filteredItems.addAll(projects);

        FrameLayout adFrameLayout = findViewById(IdRes.adFrameLayout);
        // Ads appear only for installs that are neither pro nor ad-free and that AdPolicy allows;
        // otherwise the frame is hidden.
        if (!FinanceApp.isProVersion()
                && !FinanceApp.isAdFree() && new AdPolicy(this).evaluate(1L).isAllowed()) {
            String addString = "YOUR_AD_UNIT_ID_PROJECT";
            adView = AdLoader.loadBanner(this, adFrameLayout, addString, CountFormatter.forProjects(this, filteredItems.size()));
        } else {
            adFrameLayout.setVisibility(View.GONE);
        }

        if (!filteredItems.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        adapter = new ProjectAdapter(this, filteredItems);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Keeps the scroll position across the adapter swap.
        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState);
        }
    }

    private void applyFilter(String query) {
        filteredItems.clear();
        // An empty query restores the full archive instead of being run through the pattern.
        if ("".equals(query)) {
            filteredItems.addAll(projects);
        } else {
            // Quoting makes the query literal text, so "a.b" matches only those three characters,
            // and CASE_INSENSITIVE lets "Web" match "web"; find matches anywhere in the text.
            Pattern pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
            Matcher matcher;
            for (Project obj : projects) {
                matcher = pattern.matcher(obj.getName());
                if (matcher.find()) {
                    filteredItems.add(obj);
                } else {
                    // The description is checked only when the name missed and the description is
                    // non-empty, so a project is added at most once.
                    if (!TextUtils.isEmpty(obj.getDescription())) {
                        matcher = pattern.matcher(obj.getDescription());
                        if (matcher.find()) {
                            filteredItems.add(obj);
                        }
                    }
                }
            }
        }
        // A new adapter is set rather than notifying the old one, and the empty view is then
        // updated for the narrowed list.
        adapter = new ProjectAdapter(this, filteredItems);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        if (!filteredItems.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Object obj = filteredItems.get(position);
        // Clicks on AdView rows, should the list hold any, are ignored.
        if (!(obj instanceof AdView)) {
            IntentHelper.startArchivedProject(this, (Project) obj);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, LayoutRes.activity_project_list);

        setTitle(TitleStringRes.menuProjectArchive);
        projectService = new ProjectService(this);

        initRecyclerView();
        // This screen offers no way to add a project, so both add controls are hidden.
        findViewById(IdRes.fab).setVisibility(View.GONE);
        findViewById(IdRes.addButtonLayout).setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_with_search, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(IdRes.action_search));
        searchView.setQueryHint(getString(TitleStringRes.hintSearch));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                applyFilter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing does not filter; only a submitted query runs applyFilter.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        if (searchView != null) {
            // Collapsing the search view pairs with the refresh below, which shows the whole
            // archive again, so no stale query stays in the box.
            searchView.onActionViewCollapsed();
        }
        refresh();
        super.onResume();
    }

}
