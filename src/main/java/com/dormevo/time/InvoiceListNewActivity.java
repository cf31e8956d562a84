/*
 * Hosts the invoice list screen inside the bottom-navigation shell. onCreate marks the invoice
 * tab, shows a banner ad unless the user is premium, and asks the app's shared BillingManager for
 * details of the invoice product. It also wires the add button, tab strip and sort bar to
 * listeners. An InvoiceListFragment in the content frame shows the invoices: it is created with
 * tab position 0 on a fresh start and looked up again after recreation. The sort menu items each
 * flip a direction flag, store a sort type code and ask the fragment to reload.
 * setListControlsVisible and addSelection support a selection mode built on actionMode and
 * selectedInvoices.
 */
package com.dormevo.time;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentManager;

import com.dormevo.time.bean.Invoice;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import ads.AdController;
import ads.ActivityLifecycleHelper;
import billing.BillingManager;
import billing.ProductDetailsQueryTask;
import com.dormevo.time.view.InvoiceListFragment;
import app.export.AppSettings;
import app.prefs.PrefsHelper;
import screen.InvoiceListClickListener;
import app.callbacks.BottomNavActivity;
import screen.PurchaseResultListener;
import screen.TabSwitchListener;
import app.dao.InvoiceTask;

public class InvoiceListNewActivity extends BottomNavActivity {

    /**
     * The add button, tab strip and sort bar are shown and hidden together by
     * setListControlsVisible.
     */
    public FloatingActionButton addButton;
    public TabLayout tabLayout;
    /**
     * Points either to the fragment created in onCreate or to the one restored after recreation,
     * and sort menu items call loadInvoices on it.
     */
    public InvoiceListFragment invoiceFragment;
    public LinearLayout sortLayout;
    public InvoiceTask listHelper;
    public int sortType;
    public Resources resources;
    public AppSettings preferenceHelper;
    /**
     * Must be set before addSelection runs, since that method calls setTitle on it without a null
     * check.
     */
    public ActionMode actionMode;
    /**
     * Starts empty in onCreate; addSelection appends without checking for duplicates, so the same
     * invoice added twice counts twice.
     */
    public ArrayList<Invoice> selectedInvoices;
    public AdController adHolder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupBottomNav(R.layout.activity_invoice_list_new, savedInstanceState);
        bottomNav.getMenu().findItem(R.id.navigation_invoice).setChecked(true);
        setTitle(R.string.menuInvoices);

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Only the premium flag decides whether ads show on this screen.
        if (!FinanceApp.isPremium()) {
            // Record the first launch time once
            SharedPreferences sharedPreferences = getSharedPreferences("appInstall_prefs", 0);
            // 0 means no first-launch time was saved yet, so the timestamp is written once and
            // never overwritten here.
            if (sharedPreferences.getLong("date_firstlaunch", 0L) == 0L) {
                PrefsHelper.putLong(sharedPreferences, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            adHolder = ActivityLifecycleHelper.createBannerAd(this, adContainerView, "ca-app-pub-0000000000000000/0000000002", true);
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        ArrayList<String> ProductIds=new ArrayList<>();
        // The product query is built from this one-item list of product ids.
        ProductIds.add("com.dormevo.time.invoice");
        BillingManager purchase = ((FinanceApp) getApplication()).billingManager;
        // The query task is handed to executeWhenConnected, and its results are delivered to a
        // PurchaseResultListener bound to this activity.
        purchase.executeWhenConnected(new ProductDetailsQueryTask(purchase, ProductIds, new PurchaseResultListener(this)), 0);

        selectedInvoices = new ArrayList<>();
        resources = getResources();
        preferenceHelper = new AppSettings(this, 1);
        listHelper = new InvoiceTask(this);


        // add button
        addButton = (FloatingActionButton) findViewById(R.id.fabAdd);
        // The add button and the sort bar (below) share the InvoiceListClickListener class, told
        // apart by codes 0 and 1.
        addButton.setOnClickListener(new InvoiceListClickListener(this, 0));

        FragmentManager fm = getSupportFragmentManager();

        tabLayout = findViewById(R.id.tabLayout);
        // The tab listener is given this activity and the fragment manager, with code 1.
        tabLayout.addOnTabSelectedListener(new TabSwitchListener(this, fm, 1));

        sortLayout = findViewById(R.id.layoutSort);
        sortLayout.setOnClickListener(new InvoiceListClickListener(this, 1));

        // On a fresh start a new fragment is added with tab position 0. After recreation the
        // framework restores the fragment, so it is looked up by container id instead of adding a
        // second one.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_position", 0);
            invoiceFragment = new InvoiceListFragment();
            invoiceFragment.setArguments(bundle);
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, invoiceFragment, null);
            fragmentTransaction.commit();
        } else {
            invoiceFragment = (InvoiceListFragment) fm.findFragmentById(R.id.content_frame);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.invoice_list, menu);
        // The retainer entry is hidden whenever the retainer feature setting is off.
        if (!preferenceHelper.isRetainerEnabled()) {
            MenuItem item = menu.findItem(R.id.menuRetainer);
            item.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public final void onDestroy() {
        if (adHolder != null) {
            adHolder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        if (adHolder != null) {
            adHolder.resume();
        }
        super.onResume();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuReport) {
            Intent intent = new Intent(InvoiceListNewActivity.this, InvoiceReportActivity.class);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.menuRetainer) {
            Intent intent = new Intent(InvoiceListNewActivity.this, ListInvoiceRetainerActivity.class);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.menuSortClient) {
            // Each sort item flips its own stored flag and records a type code (client 3, date 0,
            // amount 2); saveInt takes the value before the key. For example, if
            // prefInvoiceSortDate is false, choosing sort by date stores true and type 0, and
            // choosing it again stores false.
            boolean sort = preferenceHelper.getBoolean("prefInvoiceSortClient");
            preferenceHelper.saveBoolean("prefInvoiceSortClient", !sort);
            preferenceHelper.saveInt(3, "prefInvoiceSortType");
            invoiceFragment.loadInvoices(sortType);
            return true;
        } else if (item.getItemId() == R.id.menuSortDate) {
            boolean sort = preferenceHelper.getBoolean("prefInvoiceSortDate");
            preferenceHelper.saveBoolean("prefInvoiceSortDate", !sort);
            preferenceHelper.saveInt(0, "prefInvoiceSortType");
            invoiceFragment.loadInvoices(sortType);
            return true;
        } else if (item.getItemId() == R.id.menuSortAmount) {
            boolean sort = preferenceHelper.getBoolean("prefInvoiceSortAmount");
            preferenceHelper.saveBoolean("prefInvoiceSortAmount", !sort);
            preferenceHelper.saveInt(2, "prefInvoiceSortType");
            invoiceFragment.loadInvoices(sortType);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        if (adHolder != null) {
            adHolder.pause();
        }
        super.onPause();
    }

    public HashMap<Long, Invoice> pendingMap;

    /**
     * GONE is used rather than INVISIBLE, so the hidden controls also give up their layout space.
     */
    public final void setListControlsVisible(boolean visible) {
        if (visible) {
            tabLayout.setVisibility(View.VISIBLE);
            sortLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
            sortLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        }
    }

    /**
     * The selection count both picks the plural form and fills the format argument, so three
     * selected invoices pick the plural "other" form with 3 inserted in the title.
     */
    public final void addSelection(Invoice invoice) {
        selectedInvoices.add(invoice);
        actionMode.setTitle(String.format(resources.getQuantityString(
                R.plurals.rowSelect, selectedInvoices.size()), selectedInvoices.size()));
    }
}
