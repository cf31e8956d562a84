/*
 * Lists invoices in the bottom-navigation shell, limits new invoices unless a purchase check
 * passes, and handles sorting, reports and multi-select actions. onCreate sets up the optional
 * banner ad, a product-details query, the add button, the tabs, the sort bar and the
 * InvoiceListFragment shown in content_frame. Selecting a tab stores tabPosition, and every later
 * reload passes it to listFragment.loadInvoices. Sort choices from the popup and from the options
 * menu both go through onOptionsItemSelected, which saves sort settings in AppSettings before
 * reloading. In multi-select, selectInvoice gathers rows into selectedInvoices and titles
 * actionMode; ActionModeCallback deletes or archives them and clears the selection when the mode
 * ends.
 */
package com.dormevo.time;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import ads.AdLoader;

import banner.AdContainer;

import base.ArchiveListener;
import app.callbacks.BottomNavActivity;
import base.ProductDetailsListener;

import billing.BillingManager;
import billing.ProductDetailsQueryTask;

import com.dormevo.time.bean.Invoice;
import com.dormevo.time.view.BuyFeatureBottomSheet;
import com.dormevo.time.view.InvoiceListFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.internal.k_2;

import androidx.appcompat.view.ActionMode;

import dialog.DialogUtil;
import dialogs.DialogUtils;

import app.dao.InvoiceTask;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.appcompat.widget.PopupMenu;

import app.export.AppSettings;

import app.dao2.DaoSession;

import app.prefs.PrefsHelper;

public class InvoiceListActivity extends BottomNavActivity {

    /**
     * Contextual bar of multi-select mode. selectInvoice writes its title, so it must be set
     * before the first selection. onDestroyActionMode sets it back to null only when the mode that
     * ends is this same one.
     */
    public ActionMode actionMode;
    public FloatingActionButton addButton;
    public LinearLayout sortLayout;
    public InvoiceListFragment listFragment;
    public Resources resources;
    public AppSettings preferences;
    public TabLayout tabLayout;
    /**
     * Index of the selected tab, 0 until the user picks one. It is passed to every loadInvoices
     * call, and at position 3 the archive action becomes unarchive.
     */
    public int tabPosition;
    /**
     * Invoices picked in multi-select mode. The list accepts duplicates, so an invoice added twice
     * counts twice in the title. It is emptied when the mode ends.
     */
    public ArrayList<Invoice> selectedInvoices;
    /**
     * Banner loaded only when the app is not purchased. It stays null otherwise, which is why
     * onDestroy checks it before destroying it.
     */
    public AdContainer adController;
    public InvoiceTask invoiceRepository;
    /**
     * Product details for the invoice SKU, used to build the purchase sheet. While it is null or
     * empty, the add button requests the details again instead of showing the sheet.
     */
    public HashMap purchaseDetails;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Inflates the screen inside the bottom-navigation frame, so the view lookups below search
        // that layout. The invoice item is checked so the bar marks this screen as current.
        setupBottomNav(R.layout.activity_invoice_list, savedInstanceState);
        bottomNav.getMenu().findItem(R.id.navigation_invoice).setChecked(true);
        setTitle(R.string.menuInvoices);

        FrameLayout adContainer = findViewById(R.id.adContainerView);
        // Users who have not purchased get a first-launch time stamp and a banner in adContainer.
        // Purchasers get the container removed from the layout.
        if (!FinanceApp.isPurchased()) {
            SharedPreferences appInstallPrefs = getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            long dateFirstLaunch = appInstallPrefs.getLong("date_firstlaunch", 0);
            // getLong returns the default 0 for a missing key, so the stamp is written only once
            // and the first launch time survives later starts.
            if (dateFirstLaunch == 0) {
                PrefsHelper.putLong(appInstallPrefs, "date_firstlaunch", System.currentTimeMillis());
            }

            System.currentTimeMillis();
            adController = AdLoader.loadBanner(this, adContainer, "ca-app-pub-0000000000000000/0000000000", true);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // Requests details of the invoice product at startup, so a later tap on the add button can
        // usually show the purchase sheet at once. The task runs once billing is connected.
        ArrayList<String> skuList = new ArrayList();
        skuList.add("com.dormevo.time.invoice");
        BillingManager billingManager = ((FinanceApp) this.getApplication()).billingManager;
        ProductDetailsListener listener = new ProductDetailsListener(this);
        ProductDetailsQueryTask task = new ProductDetailsQueryTask(billingManager, skuList, listener);
        billingManager.executeWhenConnected(task, 0);

        // Selection list, settings and invoice data access are created before the listeners below
        // can use them.
        this.selectedInvoices = new ArrayList();
        this.resources = this.getResources();
        this.preferences = new AppSettings(this);
        this.invoiceRepository = new InvoiceTask(this);
        addButton = this.findViewById(R.id.fabAdd);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Buyers of the invoice product can always add. Others are limited by how many invoices already
                // exist.
                boolean shouldAllow = false;
                if (FinanceApp.isAdFree()) {
                    shouldAllow = true;
                } else {
                    InvoiceTask repository = InvoiceListActivity.this.invoiceRepository;
                    Object lock = repository.database;
                    int timesUsed;
                    try {
                        DaoSession database = repository.database;
                        // Counts the rows of the INVOICE table with a count() query, and an empty
                        // result reads as 0. Any failure is rethrown unchecked, which ends the tap
                        // without opening either screen.
                        String[] columns = {"count()"};
                        Cursor cursor = ((SQLiteDatabase) database.getDatabase())
                                .query(false, "INVOICE", columns, null, null, null, null, null, null);
                        timesUsed = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                        cursor.close();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    } catch (Throwable e) {
                        throw e;
                    }
                    // The new invoice would be number timesUsed + 1, which must stay below 3. With
                    // 0 or 1 stored invoices the add screen opens. With 2 stored, 2 + 1 = 3 fails
                    // and the purchase path runs.
                    if (timesUsed + 1 < 3) {
                        shouldAllow = true;
                    }
                }
                if (shouldAllow) {
                    // Opens the add screen with an empty extras bundle.
                    Intent i = new Intent();
                    i.setClass(InvoiceListActivity.this, InvoiceAddActivity.class);
                    i.setFlags(67108864);
                    Bundle b2 = new Bundle();
                    i.putExtras(b2);
                    InvoiceListActivity.this.startActivity(i);
                } else {
                    // With product details available, a bottom sheet offers the invoice product.
                    // InvoicePurchaseListener receives both the activity and the sheet.
                    if (InvoiceListActivity.this.purchaseDetails != null && !InvoiceListActivity.this.purchaseDetails.isEmpty()) {
                        HashMap productMap = InvoiceListActivity.this.purchaseDetails;
                        BuyFeatureBottomSheet bottomSheet = new BuyFeatureBottomSheet();
                        bottomSheet.productMap = productMap;
                        bottomSheet.productId = "com.dormevo.time.invoice";
                        bottomSheet.listener = new InvoicePurchaseListener(InvoiceListActivity.this, bottomSheet);
                        bottomSheet.show(InvoiceListActivity.this.getSupportFragmentManager(), "BuyFeatureBottomSheet");
                    } else {
                        // Without details the sheet cannot be built, so the same query as in
                        // onCreate is sent again and a toast asks the user to try again.
                        ArrayList<String> skuList = new ArrayList();
                        skuList.add("com.dormevo.time.invoice");
                        BillingManager billingManager = ((FinanceApp) InvoiceListActivity.this.getApplication()).billingManager;
                        ProductDetailsListener listener = new ProductDetailsListener(InvoiceListActivity.this);
                        ProductDetailsQueryTask task = new ProductDetailsQueryTask(billingManager, skuList, listener);
                        billingManager.executeWhenConnected(task, 0);
                        Toast.makeText(InvoiceListActivity.this, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        tabLayout = this.findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                // Remembers the tab for later reloads and puts a new list fragment in place of the
                // old one. listFragment is reassigned so that later loadInvoices calls reach the
                // fragment that is actually shown.
                tabPosition = tab.getPosition();
                listFragment = new InvoiceListFragment();

                fragmentManager.beginTransaction().replace(R.id.content_frame, listFragment, null).commit();

            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }
        });

        sortLayout = this.findViewById(R.id.layoutSort);
        sortLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // The sort popup is built anew on each tap. Its items go through
                // onOptionsItemSelected, so the popup and the options menu share one sort path.
                PopupMenu sortPopup = new PopupMenu(InvoiceListActivity.this, view, 0);
                sortPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public final boolean onMenuItemClick(MenuItem item) {
                        return InvoiceListActivity.this.onOptionsItemSelected(item);
                    }
                });
                sortPopup.getMenuInflater().inflate(R.menu.popup_sort_worktime, sortPopup.getMenu());
                // Nothing is done if the popup is already showing.
                sortPopup.show();
            }
        });

        // On a fresh start a list fragment for tab 0 is created. After recreation the fragment
        // manager has already restored the fragment in content_frame, so it is looked up there so
        // that listFragment points to the displayed instance.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("tab_position", 0);
            this.listFragment = new InvoiceListFragment();
            this.listFragment.setArguments(args);
            fragmentManager.beginTransaction().replace(R.id.content_frame, this.listFragment, null).commit();
        } else
            this.listFragment = (InvoiceListFragment) fragmentManager.findFragmentById(R.id.content_frame);
    }

    /**
     * Shows or hides the tab bar, sort bar and add button together. onDestroyActionMode calls it
     * with true to show them again after multi-select.
     */
    public final void setControlsVisible(boolean v) {
        if (v) {
            tabLayout.setVisibility(View.VISIBLE);
            sortLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
            sortLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.invoice_list, menu);
        // The retainer entry stays in the menu only when retainers are enabled in the settings.
        if (!this.preferences.isRetainerEnabled()) {
            menu.findItem(R.id.menuRetainer).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        if (item.getItemId() == R.id.menuReport) {
            i = new Intent(this, InvoiceReportActivity.class);
            this.startActivity(i);
            return true;
        } else if (item.getItemId() == R.id.menuRetainer) {
            i = new Intent(this, ListInvoiceRetainerActivity.class);
            this.startActivity(i);
            return true;
        } else if (item.getItemId() == R.id.menuSortClient) {
            preferences.saveBoolean("prefInvoiceSortClient", !this.preferences.getBoolean("prefInvoiceSortClient"));
            this.preferences.saveInt(3, "prefInvoiceSortType");
            this.listFragment.loadInvoices(this.tabPosition);
            return true;
        } else if (item.getItemId() == R.id.menuSortDate) {
            this.preferences.saveBoolean("prefInvoiceSortDate", !this.preferences.getBoolean("prefInvoiceSortDate"));
            this.preferences.saveInt(0, "prefInvoiceSortType");
            this.listFragment.loadInvoices(this.tabPosition);
            return true;
        } else if (item.getItemId() == R.id.menuSortAmount) {
            this.preferences.saveBoolean("prefInvoiceSortAmount", !this.preferences.getBoolean("prefInvoiceSortAmount"));
            this.preferences.saveInt(2, "prefInvoiceSortType");
            this.listFragment.loadInvoices(this.tabPosition);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adds the invoice and sets the mode title from the rowSelect plural, with the list size as
     * the format argument. With three selections, the quantity string for 3 is chosen and filled
     * with 3. actionMode must not be null here.
     */
    public final void selectInvoice(Invoice in) {
        this.selectedInvoices.add(in);
        this.actionMode.setTitle(String.format(this.resources.getQuantityString(R.plurals.rowSelect, this.selectedInvoices.size()), new Object[]{this.selectedInvoices.size()}));
    }

    @Override
    public final void onDestroy() {
        // Releases the banner before the activity goes away and drops the reference.
        if (this.adController != null) {
            this.adController.destroy();
            this.adController = null;
        }

        super.onDestroy();
    }

    /**
     * Drives the multi-select contextual bar. Its actions work on selectedInvoices and tabPosition
     * of the enclosing activity.
     */
    public final class ActionModeCallback implements ActionMode.Callback {

        public final InvoiceListActivity activity = InvoiceListActivity.this;

        @Override
        public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // With nothing selected, only a toast built from the same plural is shown, with a
            // count of 0.
            if (InvoiceListActivity.this.selectedInvoices.isEmpty()) {
                Toast.makeText(InvoiceListActivity.this, String.format(InvoiceListActivity.this.resources.getQuantityString(R.plurals.rowSelect, InvoiceListActivity.this.selectedInvoices.size()), new Object[]{InvoiceListActivity.this.selectedInvoices.size()}), Toast.LENGTH_LONG).show();
            } else {
                // Delete asks for confirmation first. The data helper and the mode are handed to
                // the dialog listener so that it can do the work and end the mode.
                InvoiceTask helper = new InvoiceTask(InvoiceListActivity.this);
                if (item.getItemId() == R.id.menuDelete) {
                    DialogUtil.showConfirm(InvoiceListActivity.this, R.string.dlgTitleDeleteSelected, R.string.dlgMsgDeleteSelected, new k_2(this, helper, mode));
                } else if (item.getItemId() == R.id.menuArchive) {
                    boolean archive;
                    // The tab at position 3 offers unarchive. Every other tab offers archive, and
                    // the dialog message follows that choice.
                    if (InvoiceListActivity.this.tabPosition != 3) {
                        archive = true;
                    } else {
                        archive = false;
                    }

                    DialogUtils.show(InvoiceListActivity.this, R.string.lbArchive, archive ? R.string.msgArchiveAll : R.string.msgUnarchiveAll, new ArchiveListener(this, helper, archive, mode));
                }
            }

            // Always reports the click as handled. The mode is not finished here but left to the
            // dialog listeners that receive it.
            return true;
        }

        @Override
        public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = InvoiceListActivity.this.getMenuInflater();
            inflater.inflate(R.menu.multiple_menu_invoice, menu);
            return true;
        }

        @Override
        public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            System.out.println("mode1  " + mode);
            return false;
        }

        @Override
        public final void onDestroyActionMode(ActionMode mode) {
            // Ending the mode empties the selection, reloads the current tab and shows the normal
            // controls again. actionMode is cleared only if it still refers to this mode, so a
            // newer mode is kept.
            InvoiceListActivity.this.selectedInvoices.clear();
            InvoiceListActivity.this.listFragment.loadInvoices(InvoiceListActivity.this.tabPosition);
            if (mode == InvoiceListActivity.this.actionMode) {
                InvoiceListActivity.this.actionMode = null;
            }

            InvoiceListActivity.this.setControlsVisible(true);
        }
    }
}
