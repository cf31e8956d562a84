/*
 * Lists archived projects with a text search; tapping a row passes that project to
 * IntentNavigator.startAddProject. reloadData gets archivedProjects from an ArchivedProjectsTask
 * run through AsyncTaskRunner and copies them into visibleProjects, the list that the adapter
 * shows and the search filters. It runs from onResume, so the list is rebuilt each time the screen
 * returns. onCreate reuses the project list layout and hides its add button and client filter bar.
 */
package com.dormevo.time;

import ads_mobile_sdk.dh;
import ads_mobile_sdk.hg;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;

import adapter.ProjectAdapter;
import app.callbacks.BaseListActivity;
import app.data.ArchivedProjectsTask;
import app.data.ProjectDataStore;
import app.nav.IntentNavigator;
import adapter.SelectableAdapter;
import app.task.AsyncTaskRunner;

import com.dormevo.time.bean.Project;
import com.dormevo.ui.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Project List.
 */
public class ListProjectArchiveActivity extends BaseListActivity implements SelectableAdapter.OnItemClickListener {

    public SearchView searchView;
    public ProjectDataStore dataSource;
    /**
     * Full result of the last reload and the source for searches.
     */
    public List<Project> archivedProjects;
    /**
     * The rows the adapter shows and onItemClick indexes. A new list is made on each reload and
     * refilled by searches.
     */
    public ArrayList<Project> visibleProjects;

    @Override
    public final void onItemClick(int position) {
        // position indexes visibleProjects, which matches the adapter's list even while a search
        // is active.
        Project project = (Project) visibleProjects.get(position);
        IntentNavigator.startAddProject(this, project);
    }

    @Override
    public final void reloadData() {
        // The value returned by AsyncTaskRunner.execute is used at once as the archived list.
        archivedProjects = (List<Project>) AsyncTaskRunner.execute(new ArchivedProjectsTask(dataSource));
        // A fresh list on each reload. The search listener reads the field, so it filters this new
        // list.
        visibleProjects = new ArrayList<>();
        visibleProjects.addAll(archivedProjects);

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Ads appear only when neither purchase flag is set; otherwise the container is hidden.
        if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
            SharedPreferences appPrefs = getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            long dateFirstLaunch = appPrefs.getLong("date_firstlaunch", 0);
            if (dateFirstLaunch == 0) {
                hg.d(appPrefs, "date_firstlaunch", System.currentTimeMillis());
            }
            long elapsedMillis = System.currentTimeMillis() - dateFirstLaunch;
            String adUnitId = "ca-app-pub-0000000000000000/0000000002";
            // Uses the same ad unit id as the active project list, with dh.f given the visible
            // project count.
            showEmptyState(adContainerView, adUnitId, dh.f(this, visibleProjects.size()));
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        // update the list.
        if (!visibleProjects.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter over visibleProjects, with this activity as its click listener. The scroll
        // position is restored once and then cleared.
        ProjectAdapter adapter = new ProjectAdapter(ListProjectArchiveActivity.this, visibleProjects);
        adapter.onItemClickListener = this;
        recyclerView.setAdapter(adapter);
        LayoutUtils.restoreLayoutState(layoutManager, scrollState);
        scrollState = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initHelpers(R.layout.activity_project_list, savedInstanceState);
        setTitle(R.string.lbArchived);
        dataSource = new ProjectDataStore(this);
        setupRecyclerView();
        // The archive list hides the add button and the client filter bar that come with the
        // shared layout.
        findViewById(R.id.fabAdd).setVisibility(View.GONE);
        findViewById(R.id.layoutFilter).setVisibility(View.GONE);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.project_archive, menu);
        MenuItem searchMenu = menu.findItem(R.id.menuSearch);
        searchView = (SearchView) searchMenu.getActionView();
        searchView.setQueryHint(getString(R.string.searchNameDescription));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change rebuilds visibleProjects from archivedProjects. An empty query
                // restores all of them. Otherwise a case-insensitive literal substring match on
                // the name, then on a non-empty description, adds each project at most once.
                visibleProjects.clear();
                if ("".equals(newText)) {
                    visibleProjects.addAll(archivedProjects);
                } else {
                    // get the regex expression
                    Pattern pattern = Pattern.compile(Pattern.quote(newText), Pattern.CASE_INSENSITIVE);
                    for (Project p : archivedProjects) {
                        if (pattern.matcher(p.getName()).find()) {
                            visibleProjects.add(p);
                        } else if (!TextUtils.isEmpty(p.getDescription()) && pattern.matcher(p.getDescription()).find()) {
                            visibleProjects.add(p);
                        }
                    }
                }
                ProjectAdapter adapter = new ProjectAdapter(ListProjectArchiveActivity.this, visibleProjects);
                adapter.onItemClickListener = ListProjectArchiveActivity.this;
                recyclerView.setAdapter(adapter);
                if (!visibleProjects.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed; filtering happens only on text change.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        // Collapses an open search before reloadData resets visibleProjects to every archived
        // project.
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
        }
        reloadData();
        super.onResume();
    }
}
