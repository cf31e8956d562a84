/*
 * Shows active clients, either as a browser that opens a client's summary or, when started with
 * action_type 1, as a picker that returns the tapped client. reloadData refetches everything from
 * ClientDao into allClients, copies it into the displayed clients list and rebuilds the adapter.
 * It runs on every onResume and after each sort change. The search box filters allClients into
 * clients on each keystroke, and the menu stores the sort choice in preferences. Users without a
 * purchase or subscription also get an ad container filled through showEmptyState.
 */
package com.dormevo.time;

import ads_mobile_sdk.qx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;

import ads_mobile_sdk.dh;

import app.prefs.PrefsHelper;

import com.dormevo.time.bean.Client;
import com.dormevo.ui.util.ViewDelegates;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.BaseListActivity;

import app.adapter.ClientListAdapter;
import com.dormevo.ui.util.LayoutUtils;

import app.data.ClientDao;

import adapter.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListClientActiveActivity extends BaseListActivity implements
        SelectableAdapter.OnItemClickListener {

    /**
     * Kept so onResume can collapse a search that is still open.
     */
    public SearchView searchView;
    public ClientDao clientManager;
    /**
     * Currently displayed list, a filtered copy of allClients; the adapter and onItemClick both
     * index into it, so tapped positions match what is shown.
     */
    public ArrayList<Client> clients;
    /**
     * Full list from the last reloadData, and the source every search filter starts from.
     */
    public List<Client> allClients;

    /**
     * 1 means picker mode: a tap returns the client to the caller and the archive menu item is
     * hidden. Any other value, with 0 as the default, opens the client summary.
     */
    public int actionType;

    @Override
    public final void reloadData() {
        // A reload replaces any search filter with the full list; onResume collapses the search
        // view first so the box and the list agree.
        allClients = clientManager.getClients();
        clients.clear();
        clients.addAll(allClients);

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Runs only for users who have neither purchased nor subscribed. The first launch time is
        // stored once, when the stored value is still 0, and later reloads keep it. showEmptyState
        // then receives the ad container, the fixed id string and the result of dh.e for the
        // current client count.
        if (!FinanceApp.isPurchased() && !FinanceApp.isSubscribed()) {
            SharedPreferences prefs = getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            long firstLaunchDate = prefs.getLong("date_firstlaunch", 0);
            if (firstLaunchDate == 0) {
                PrefsHelper.putLong(prefs, "date_firstlaunch", System.currentTimeMillis());
            }

            System.currentTimeMillis();

            showEmptyState(
                    adContainerView,
                    "ca-app-pub-0000000000000000/0000000000",
                    dh.e(this, clients.size())
            );
        } else {
            // Purchased or subscribed users get no ad container at all.
            adContainerView.setVisibility(View.GONE);
        }

        // The empty view shows whenever the reload produced no clients.
        if (!clients.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every reload, so any saved scroll state is reapplied
        // afterwards to keep the list at its previous position.
        ClientListAdapter adapter = new ClientListAdapter(this, clients);
        adapter.onItemClickListener = this;
        recyclerView.setAdapter(adapter);
        if (scrollState != null) {
            LayoutUtils.restoreLayoutState(layoutManager, scrollState);
        }
    }

    @Override
    public final void onItemClick(int position) {
        // position indexes the filtered list that the adapter currently shows, not allClients.
        Client client = clients.get(position);
        if (1 == actionType) {
            Intent intent = new Intent();
            intent.putExtra("client", client);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, ClientSummaryActivity.class);
            // If a ClientSummaryActivity is already in the task, the activities above it are
            // closed instead of more screens stacking up.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("bean", client);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initHelpers(R.layout.activity_client_list, savedInstanceState);
        setTitle(R.string.projectClient);
        Intent intent = getIntent();
        actionType = intent.getIntExtra("action_type", 0);
        clientManager = new ClientDao(this);
        ViewDelegates.setAlternateDelegate(findViewById(R.id.layout_root));
        setupRecyclerView();

        FloatingActionButton fabAdd = findViewById(R.id.fabAdd);
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The add button passes a null client to qx.a; the archive screen passes an
                // existing client to the same call.
                qx.a(ListClientActiveActivity.this, null);
            }
        });

        // Created after setupRecyclerView and filled by reloadData, which first runs from onResume
        // after onCreate.
        clients = new ArrayList<>();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.client_list, menu);
        final MenuItem searchItem = menu.findItem(R.id.menuSearch);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.searchNameDescription));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public final boolean onQueryTextSubmit(String query) {
                // Filtering already happens on every keystroke, so submitting adds nothing;
                // returning true stops the default submit handling.
                return true;
            }

            @Override
            public final boolean onQueryTextChange(String s) {
                // Pattern.quote makes the query literal and CASE_INSENSITIVE ignores case, so "an"
                // matches "Dana" or "ANN". A client's name is tested first, and a non-empty
                // description only when the name fails, so each client is added at most once. An
                // empty query restores the full list.
                clients.clear();
                if ("".equals(s)) {
                    clients.addAll(allClients);
                } else {
                    Pattern pattern =
                            Pattern.compile(Pattern.quote(s), Pattern.CASE_INSENSITIVE);
                    for (Client client : allClients) {
                        Matcher m = pattern.matcher(client.getName());
                        if (m.find()) {
                            clients.add(client);
                        } else if (!TextUtils.isEmpty(client.getDescription())) {
                            m = pattern.matcher(client.getDescription());
                            if (m.find()) {
                                clients.add(client);
                            }
                        }
                    }
                }
                // A fresh adapter is set on each change, and the empty view then reflects whether
                // any client matched.
                ClientListAdapter adapter = new ClientListAdapter(ListClientActiveActivity.this, clients);
                adapter.onItemClickListener = ListClientActiveActivity.this;
                recyclerView.setAdapter(adapter);

                if (!clients.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // Picker mode hides the archive entry, so the user cannot leave the picker for the archive
        // list.
        if (1 == actionType) {
            MenuItem archiveItem = menu.findItem(R.id.menuArchive);
            archiveItem.setVisible(false);
        }

        //set initial sort menu
        int sortType = dataHelper.sharedPreferences.getInt("prefClientSortType", 2);
        // The default 2 checks Oldest; values outside 0 to 4 leave every sort item unchecked.
        switch (sortType) {
            case 0:
                menu.findItem(R.id.menuSortAZ).setChecked(true);
                break;
            case 1:
                menu.findItem(R.id.menuSortZA).setChecked(true);
                break;
            case 2:
                menu.findItem(R.id.menuSortOldest).setChecked(true);
                break;
            case 3:
                menu.findItem(R.id.menuSortNewest).setChecked(true);
                break;
            case 4:
                menu.findItem(R.id.menuSortMostRecent).setChecked(true);
                break;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each sort item stores its index, from 0 for A-Z to 4 for most recent, under
        // prefClientSortType, the key read when the menu is built. It then checks itself and
        // refetches through reloadData. Note that putInt takes the value before the key.
        if (item.getItemId() == R.id.menuArchive) {
            // Start the activity
            Intent intent = new Intent();
            intent.setClass(this, ListClientArchiveActivity.class);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.menuSortAZ) {
            dataHelper.putInt(0, "prefClientSortType");
            item.setChecked(true);
            reloadData();
            return true;
        } else if (item.getItemId() == R.id.menuSortZA) {
            dataHelper.putInt(1, "prefClientSortType");
            item.setChecked(true);
            reloadData();
            return true;
        } else if (item.getItemId() == R.id.menuSortOldest) {
            dataHelper.putInt(2, "prefClientSortType");
            item.setChecked(true);
            reloadData();
            return true;
        } else if (item.getItemId() == R.id.menuSortNewest) {
            dataHelper.putInt(3, "prefClientSortType");
            item.setChecked(true);
            reloadData();
            return true;
        } else if (item.getItemId() == R.id.menuSortMostRecent) {
            dataHelper.putInt(4, "prefClientSortType");
            item.setChecked(true);
            reloadData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Collapsing an expanded search before the reload keeps the search box from showing a
        // query that no longer filters the freshly loaded full list.
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
        }
        reloadData();
        super.onResume();
    }

}
