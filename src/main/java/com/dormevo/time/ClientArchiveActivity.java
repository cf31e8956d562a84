/*
 * Shows clients from ClientDao.getAll in a RecyclerView and opens the tapped one through
 * IntentHelper. The list is reloaded and a new adapter installed on every onResume, so edits made
 * elsewhere show on return. The same refresh decides the ad banner, labelled with the client
 * count, and whether the empty view shows. The floating action button is hidden on this screen.
 */
package com.dormevo.time;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.bean.Client;
import com.google.android.gms.ads.AdView;

import res.IdRes;
import res.LayoutRes;

import app.adapter.ClientListAdapter;

import app.data.ClientDao;

import ads.AdLoader;
import app.billing.AdPolicy;
import helper.CountFormatter;
import app.format.IntentHelper;
import labels.TitleStringRes;
import adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClientArchiveActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {



    /**
     * Kept as a list of Object and handed to the adapter through a raw cast; onItemClick casts
     * entries back to Client.
     */
    private List<Object> clients;

    private ClientDao clientDao;

    // AdMob banner view for this activity.
    private AdView adView;


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.initContentView(savedInstance, LayoutRes.activity_client_archive);
        setTitle(TitleStringRes.titleArchive);

        clients = new ArrayList<>();
        clientDao = new ClientDao(this);

        initRecyclerView();

        View floatingAction = findViewById(IdRes.fab);
        floatingAction.setVisibility(View.GONE);

    }




    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }

        // Reloading here, not in onCreate, means the list is rebuilt each time the screen returns
        // to the front.
        refreshClients();


        super.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * load the clients and display them.
     */
    protected void refreshClients() {

        // The same list instance is cleared and refilled, so positions in onItemClick index the
        // data shown by the latest adapter.
        List<Client> cList = clientDao.getAll();
        clients.clear();
        clients.addAll(cList);

        FrameLayout adContainerView = findViewById(IdRes.ad_view_container);
        if (!FinanceApp.isPaid() && !FinanceApp.isLicensed()) {
            if (new AdPolicy(this).withThreshold(1L).shouldShowAds()) {
                // The banner is loaded again on each refresh, labelled with the current count,
                // e.g. CountFormatter.format(this, 3) for three clients.
                adView = AdLoader.loadWithLabel(this, adContainerView, "", CountFormatter.format(this, clients.size()));
            } else {
                adContainerView.setVisibility(View.GONE);
            }
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        emptyView = findViewById(IdRes.emptyView2);
        if (!clients.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        ClientListAdapter adapter = new ClientListAdapter(
                this, (List) clients);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);


        // A saved list state from the base class, if any, is reapplied after the new adapter is
        // set.
        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState);
        }
    }


    /**
     * When a list item is clicked, open the client.
     */
    @Override
    public void onItemClick(View view, int position) {
        Client client = (Client) clients.get(position);
        IntentHelper.openClient(this, client);
    }

}
