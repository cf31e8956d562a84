package com.dormevo.time;

import ads_mobile_sdk.qx;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import ads.util.AppUtils;

import app.prefs.PrefsHelper;

import com.dormevo.time.bean.Client;

import com.dormevo.nonsync.BaseActivity;

import e4.ClientListAdapter;


import h4.ClientDao;

import w3.ItemListAdapter;

import app.db.DatabaseHelper;

import java.util.ArrayList;

/**
 * An activity representing a list of clients.
 */
public class ListClientArchiveActivity extends BaseActivity implements
        ItemListAdapter.ItemClickListener {
    public app.data.ClientDao clientManager;
    public ArrayList<Client> archivedClients;


    @Override
    public final void refreshList() {
        // Queries the repository's database directly. Only rows with archive=1 are read, and names
        // are sorted ignoring case.
        app.data.ClientDao repository = clientManager;
        Object lock = repository.lock;
        ArrayList<Client> list;
        try {
            DatabaseHelper helper = repository.databaseHelper;
            list = new ArrayList<>();
            // archived clients, ordered by name
            Cursor cursor = ((SQLiteDatabase) helper.database)
                    .query(false, "CLIENT", ClientDao.columns, "archive=1", null, null, null, "client COLLATE NOCASE", null);
            // An empty result leaves the list empty. The cursor is closed once all rows are read.
            if (cursor.moveToFirst()) {
                do {
                    list.add(ClientDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } catch (Throwable e) {
            throw e;
        }
        // The shown list is replaced only after the query has finished without an exception.
        archivedClients.clear();
        archivedClients.addAll(list);

        FrameLayout adContainerView = findViewById(R.ResourceIds.adContainerView);
        if (!FinanceApp.isPurchased() && !FinanceApp.isSubscribed()) {
            SharedPreferences prefs = getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            long firstLaunchDate = prefs.getLong("date_firstlaunch", 0);
            if (firstLaunchDate == 0) {
                PrefsHelper.putLong(prefs, "date_firstlaunch", System.currentTimeMillis());
            }

            System.currentTimeMillis();

            loadBannerAd(
                    adContainerView,
                    "ca-app-pub-0000000000000000/0000000000",
                    AppUtils.fitsOnScreen(this, archivedClients.size())
            );
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        // The empty view is looked up again here before its visibility is set.
        emptyView = findViewById(R.ResourceIds.emptyView);
        if (!archivedClients.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        ItemListAdapter adapter = new ClientListAdapter(this, archivedClients);
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);

        if (layoutState != null) {
            layoutManager.s0(layoutState);
        }
    }

    @Override
    public final void onItemClick(int position) {
        Client client = archivedClients.get(position);
        qx.a(this, client);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupListLayout(R.layout.activity_client_list, savedInstanceState);
        setTitle(R.string.lbArchived);
        archivedClients = new ArrayList<>();
        clientManager = new app.data.ClientDao(this);
        setupViews();

        // The archive shares the client list layout but offers no add button.
        findViewById(R.ResourceIds.fabAdd).setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        // Reloads on every resume so that clients archived or restored elsewhere appear.
        refreshList();
        super.onResume();
    }
}
