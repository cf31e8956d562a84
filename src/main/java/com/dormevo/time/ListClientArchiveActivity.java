/*
 * Shows archived clients read straight from the CLIENT table, sorted by name, and hands a tapped
 * client to qx.a. reloadData runs on every onResume, replaces the list, updates the ad container
 * and empty view, and rebuilds the adapter while keeping the saved scroll position. This screen
 * hides the add button and defines no search or sort of its own.
 */
package com.dormevo.time;

import ads_mobile_sdk.qx;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import ads_mobile_sdk.dh;

import app.prefs.PrefsHelper;

import com.dormevo.time.bean.Client;

import app.callbacks.BaseListActivity;

import app.adapter.ClientListAdapter;
import com.dormevo.ui.util.LayoutUtils;


import app.dao2.ClientDao;

import adapter.SelectableAdapter;

import app.db.DatabaseHelper;

import java.util.ArrayList;

/**
 * An activity representing a list of clients.
 */
public class ListClientArchiveActivity extends BaseListActivity implements
        SelectableAdapter.OnItemClickListener {
    /**
     * Used only for its dbHelper; the row columns and the row reader come from the app.dao2
     * ClientDao, a different class with the same simple name.
     */
    public app.data.ClientDao clientManager;
    public ArrayList<Client> archivedClients;


    @Override
    public final void reloadData() {
        app.data.ClientDao repository = clientManager;
        Object lock = repository.dbHelper;
        ArrayList<Client> list;
        // Queries CLIENT for rows with archive=1, ordered by the client column ignoring case, and
        // converts each row with ClientDao.readClient. Any exception is rethrown wrapped in a
        // RuntimeException.
        try {
            DatabaseHelper helper = (DatabaseHelper) repository.dbHelper;
            list = new ArrayList<>();
            // archived clients, ordered by name
            Cursor cursor = ((SQLiteDatabase) helper.database)
                    .query(false, "CLIENT", ClientDao.clientColumns, "archive=1", null, null, null, "client COLLATE NOCASE", null);
            // An empty result skips the loop and leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    list.add(ClientDao.readClient(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } catch (Throwable e) {
            throw e;
        }
        // The list is refilled only after the query succeeds, so a failed query leaves the
        // previous contents untouched.
        archivedClients.clear();
        archivedClients.addAll(list);

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Same first-launch and ad handling as the active client list, counting archived clients.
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
                    dh.e(this, archivedClients.size())
            );
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        // emptyView is looked up again on each reload before it is toggled.
        emptyView = findViewById(R.id.emptyView);
        if (!archivedClients.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        ClientListAdapter adapter = new ClientListAdapter(this, archivedClients);
        adapter.onItemClickListener = this;
        recyclerView.setAdapter(adapter);

        if (scrollState != null) {
            LayoutUtils.restoreLayoutState(layoutManager, scrollState);
        }
    }

    @Override
    public final void onItemClick(int position) {
        // A tapped archived client goes to qx.a, the same call the active list's add button makes
        // with null.
        Client client = archivedClients.get(position);
        qx.a(this, client);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initHelpers(R.layout.activity_client_list, savedInstanceState);
        setTitle(R.string.lbArchived);
        archivedClients = new ArrayList<>();
        clientManager = new app.data.ClientDao(this);
        setupRecyclerView();

        // No add button on this screen; only the active list offers one.
        findViewById(R.id.fabAdd).setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        reloadData();
        super.onResume();
    }
}
