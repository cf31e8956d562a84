/*
 * Lists active projects, optionally limited to one client, and either returns the tapped project
 * to the caller (action_type 1) or opens its summary. reloadData queries the store, sorts with
 * ProjectComparator, keeps the full result in allProjects and copies it into projects, which is
 * the list the adapter shows. The search box rebuilds projects from allProjects by matching name
 * or description. The client filter lives in clientId and clientName; extras, saved state or the
 * picker dialog set it, and tapping the filter bar clears it. reloadData runs from onResume, after
 * onCreate has created projects.
 */
package com.dormevo.time;

import ads_mobile_sdk.dh;
import ads_mobile_sdk.hg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import adapter.ProjectAdapter;
import app.callbacks.BaseListActivity;
import app.data.ClientDao;
import app.data.ProjectDataStore;
import dialogs.ResultDialog;
import app.nav.IntentNavigator;
import app.punch.ProjectComparator;
import adapter.SelectableAdapter;
import app.ui.ClientPickerDialog;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.ui.util.LayoutUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class ListProjectActiveActivity extends BaseListActivity implements SelectableAdapter.OnItemClickListener {

    /**
     * Shows the current client filter text, or the none label when there is no filter.
     */
    public TextView filterView;
    public ImageView filterIcon;
    /**
     * Visible, possibly search-filtered rows. This instance is kept and refilled rather than
     * replaced, and onItemClick indexes into it.
     */
    public ArrayList<Project> projects;
    /**
     * Everything the last reload returned, used as the source for searches.
     */
    public ArrayList<Project> allProjects;
    public SearchView searchView;
    public ProjectDataStore dataSource;
    public int actionType;
    /**
     * 0 means no client filter; any other value is put into the where clause.
     */
    public long clientId;
    public String clientName;

    @Override
    public final void onItemClick(int position) {
        // position comes from the adapter built over projects, so it indexes the filtered list,
        // not allProjects.
        Project project = (Project) projects.get(position);
        // In picker mode the project goes back in the project extra and the screen closes.
        // Otherwise the summary screen opens and this one stays.
        if (1 == actionType) {
            Intent intent = new Intent();
            intent.putExtra("project", project);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // goto show project detail page
            Intent intent = new Intent();
            // CLEAR_TOP reuses an existing summary screen in the task and drops the activities
            // above it instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(ListProjectActiveActivity.this, ProjectSummaryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", project);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public final void reloadData() {
        // load projects, filtered by client when one is set
        List<Project> list;
        try {
            // With clientId 42 the where clause is "clientId = 42"; with 0 it is null and every
            // project the store returns is listed.
            String where = clientId != 0L ? "clientId = " + clientId : null;
            list = dataSource.store.getProjects(where);
            // Sorting runs on each reload. Choosing a sort menu item stores a new sort type and
            // calls reloadData, which re-sorts the list with the comparator built here.
            Collections.sort(list, new ProjectComparator((Context) dataSource.uploadState));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The cast requires getProjects to return an ArrayList.
        allProjects = (ArrayList<Project>) list;
        // Clearing and refilling keeps the same list object for the search listener and the
        // adapter; it also drops any active search filter.
        projects.clear();
        projects.addAll(allProjects);

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Ads appear only when neither purchase flag is set. hg.d records the first-launch time
        // while the stored value is still 0.
        if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
            SharedPreferences appPrefs = getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            long dateFirstLaunch = appPrefs.getLong("date_firstlaunch", 0);
            if (dateFirstLaunch == 0) {
                hg.d(appPrefs, "date_firstlaunch", System.currentTimeMillis());
            }
            long elapsedMillis = System.currentTimeMillis() - dateFirstLaunch;
            String adUnitId = "ca-app-pub-0000000000000000/0000000002";
            // Hands the container, the ad unit id and dh.f's value for the project count to the
            // base class.
            showEmptyState(adContainerView, adUnitId, dh.f(this, projects.size()));
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        // update the list.
        if (!projects.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter is set on every reload, with this activity as its click listener. The
        // saved scroll position is restored once and then cleared.
        ProjectAdapter adapter = new ProjectAdapter(ListProjectActiveActivity.this, projects);
        adapter.onItemClickListener = this;
        recyclerView.setAdapter(adapter);
        LayoutUtils.restoreLayoutState(layoutManager, scrollState);
        scrollState = null;
        String tmp;
        // An empty or null clientName shows the none label and hides the filter icon; otherwise
        // the client's name is shown with the icon.
        if (TextUtils.isEmpty(clientName)) {
            tmp = resources.getString(R.string.none);
            filterIcon.setVisibility(View.GONE);
        } else {
            tmp = clientName;
            filterIcon.setVisibility(View.VISIBLE);
        }
        // The label is a format string with the client name or the none text filled in.
        filterView.setText(String.format(resources.getString(R.string.filterWith), tmp));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initHelpers(R.layout.activity_project_list, savedInstanceState);
        setTitle(R.string.projectName);

        // get data from extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            actionType = extras.getInt("action_type", 0);
            // getLong returns 0 when the extra is absent, which means no client filter.
            clientId = extras.getLong("clientId");
            clientName = extras.getString("clientName");
        }
        // get data from bundle
        if (savedInstanceState != null) {
            // Saved state is read after the extras and wins, so a filter picked or cleared after
            // launch survives recreation.
            clientId = savedInstanceState.getLong("clientId");
            clientName = savedInstanceState.getString("clientName");
        }
        dataSource = new ProjectDataStore(this);
        setupRecyclerView();
        filterView = (TextView) findViewById(R.id.tvFilter);
        filterIcon = (ImageView) findViewById(R.id.ivFilter);
        ((LinearLayout) findViewById(R.id.layoutFilter)).setOnClickListener(new View.OnClickListener() {
            // Tapping the filter bar clears the client filter and reloads all projects.
            public void onClick(View v) {
                clientId = 0;
                clientName = null;
                reloadData();
            }
        });

        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));

        // add project button
        FloatingActionButton addFab = findViewById(R.id.fabAdd);
        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add-project screen with no project. A new entry shows up when onResume
                // reloads the list on return.
                IntentNavigator.startAddProject(ListProjectActiveActivity.this, /* project= */ null);
            }
        });

        // projects is created here. reloadData, first run from onResume, clears and fills it, so
        // it must exist before the first onResume.
        projects = new ArrayList<>();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.project_list, menu);
        MenuItem searchMenu = menu.findItem(R.id.menuSearch);
        searchView = (SearchView) searchMenu.getActionView();
        searchView.setQueryHint(getString(R.string.searchNameDescription));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke rebuilds projects from allProjects.
                projects.clear();
                // An empty query restores every loaded project.
                if ("".equals(newText)) {
                    projects.addAll(allProjects);
                } else {
                    // get the regex expression
                    Pattern pattern = Pattern.compile(Pattern.quote(newText), Pattern.CASE_INSENSITIVE);
                    // Pattern.quote makes the query literal, and matching is a case-insensitive
                    // substring search: "web" matches a project named "Website redesign". The name
                    // is checked first and the description only if the name fails, so each project
                    // is added at most once; empty descriptions are skipped.
                    for (Project p : allProjects) {
                        if (pattern.matcher(p.getName()).find()) {
                            projects.add(p);
                        } else if (!TextUtils.isEmpty(p.getDescription()) && pattern.matcher(p.getDescription()).find()) {
                            projects.add(p);
                        }
                    }
                }
                // A new adapter is installed over the same projects list; unlike reloadData, this
                // does not restore any scroll state.
                ProjectAdapter adapter = new ProjectAdapter(ListProjectActiveActivity.this, projects);
                adapter.onItemClickListener = ListProjectActiveActivity.this;
                recyclerView.setAdapter(adapter);
                if (!projects.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks submit as handled, so only live text changes filter the
                // list.
                return true;
            }
        });

        // In picker mode the archive menu entry is hidden.
        if (1 == actionType) {
            MenuItem item = menu.findItem(R.id.menuArchive);
            item.setVisible(false);
        }
        // The stored sort type, 2 when never set, decides which sort item starts checked: 0 A-Z, 1
        // Z-A, 2 oldest, 3 newest, 4 most recent, 5 client. Any other value checks none.
        int sortType = dataHelper.prefs.getInt("prefProjectSortType", 2);
        switch (sortType) {
            case 0:
                MenuItem itemAZ = menu.findItem(R.id.menuSortAZ);
                itemAZ.setChecked(true);
                break;
            case 1:
                MenuItem itemZA = menu.findItem(R.id.menuSortZA);
                itemZA.setChecked(true);
                break;
            case 2:
                MenuItem itemOldest = menu.findItem(R.id.menuSortOldest);
                itemOldest.setChecked(true);
                break;
            case 3:
                MenuItem itemNewest = menu.findItem(R.id.menuSortNewest);
                itemNewest.setChecked(true);
                break;
            case 4:
                MenuItem itemMostRecent = menu.findItem(R.id.menuSortMostRecent);
                itemMostRecent.setChecked(true);
                break;
            case 5:
                MenuItem itemClient = menu.findItem(R.id.menuSortClient);
                itemClient.setChecked(true);
                break;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.menuFilter) {
            // Loads the clients each time the filter is opened and passes the current client name
            // to the picker.
            ClientDao clientDao = new ClientDao(this);
            List<Client> clients = clientDao.getClients();
            ClientPickerDialog dialog = new ClientPickerDialog(ListProjectActiveActivity.this,
                    clients, clientName);
            // Picking a client sets both the id and the name and then reloads, which also updates
            // the filter label.
            dialog.callback = new ResultDialog.ResultCallback() {
                @Override
                public void onResult(Object object) {
                    Client client = (Client) object;
                    clientId = client.getId();
                    clientName = client.getName();
                    reloadData();
                }
            };
            dialog.show(null);
            return true;
        } else if (i == R.id.menuArchive) {
            Intent archiveIntent = new Intent();
            // Opens the archived list; CLEAR_TOP reuses an existing instance in the task.
            archiveIntent.setClass(ListProjectActiveActivity.this, ListProjectArchiveActivity.class);
            archiveIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(archiveIntent);
            return true;
        } else if (i == R.id.menuSortAZ) {
            // Each sort item stores its number under prefProjectSortType (value first, key
            // second), checks itself and reloads so the new order shows at once.
            dataHelper.putInt(0, "prefProjectSortType");
            item.setChecked(true);
            reloadData();
            return true;
        } else if (i == R.id.menuSortZA) {
            dataHelper.putInt(1, "prefProjectSortType");
            item.setChecked(true);
            reloadData();
            return true;
        } else if (i == R.id.menuSortOldest) {
            dataHelper.putInt(2, "prefProjectSortType");
            item.setChecked(true);
            reloadData();
            return true;
        } else if (i == R.id.menuSortNewest) {
            dataHelper.putInt(3, "prefProjectSortType");
            item.setChecked(true);
            reloadData();
            return true;
        } else if (i == R.id.menuSortMostRecent) {
            dataHelper.putInt(4, "prefProjectSortType");
            item.setChecked(true);
            reloadData();
            return true;
        } else if (i == R.id.menuSortClient) {
            dataHelper.putInt(5, "prefProjectSortType");
            item.setChecked(true);
            reloadData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the client filter so onCreate can restore it from savedInstanceState.
        outState.putLong("clientId", clientId);
        outState.putString("clientName", clientName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onResume() {
        // An expanded search box is collapsed first, because reloadData refills projects with all
        // projects and the old query would no longer match what is shown.
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
        }
        // Reloading on every resume picks up changes made on the screens opened from here.
        reloadData();
        super.onResume();
    }

}
