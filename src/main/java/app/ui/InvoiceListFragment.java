/*
 * Shows the invoice list for one tab, loads it off the UI thread, and handles selection, deletion
 * and adding new invoices. onAttach stores the host InvoiceListActivity, onCreateView builds the
 * views, and onActivityCreated creates the stores and wires the add button. Each onResume calls
 * loadInvoices, whose onPostExecute replaces the invoice list and adapter and refreshes the total.
 * A long click starts an ActionMode; while it exists, clicks toggle an invoice's picked flag and
 * its place in selectedInvoices. ActionModeCallback deletes the selection, or clears it when the
 * mode ends, and the scroll state saved in onPause is reapplied after every reload.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import backup.BaseListFragment;
import billing.BillingManager;
import billing.ProductDetailsQueryTask;
import base.ProductDetailsListener;
import app.currency.CurrencyFormatter;
import app.dao.InvoiceListLoader;
import app.dao.InvoiceTask;
import app.dao2.DaoSession;
import app.dialog.ActionDialog;
import app.export.Navigator;
import app.export.PreferenceStore;
import app.util.FileUtils;
import app.prefs.PrefsHelper;
import app.task.AsyncCallback;
import app.task.AsyncRunner;
import app.timelist.InvoiceAdapter;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.InvoiceListActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.InvoicePurchaseListener;
import com.dormevo.time.view.BuyFeatureBottomSheet;
import androidx.appcompat.view.ActionMode;
import android.view.Menu;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InvoiceListFragment extends BaseListFragment
        implements AdapterView.OnItemLongClickListener {

    /**
     * Its database handle is used directly for the invoice count and the batch delete, and
     * loadInvoices reads its invoices field after InvoiceListLoader has run.
     */
    public InvoiceTask invoiceDao;
    public TextView emptyView;
    public TextView amountView;
    /**
     * Replaced as a whole by each load and stays null until the first load finishes.
     */
    public List<Invoice> invoices;
    /**
     * Set in onAttach, which runs before onCreateView, so every later lifecycle method can use it.
     */
    public InvoiceListActivity activity;
    /**
     * Non-null exactly while selection mode is active; onItemClick and onItemLongClick branch on
     * it.
     */
    public ActionMode actionMode;
    /**
     * Holds Invoice objects in the order they were picked, and its size drives the action mode
     * title.
     */
    public ArrayList selectedInvoices;
    public InvoiceAdapter invoiceAdapter;
    public Invoice clickedInvoice;
    /**
     * Saved in onPause and reapplied after each reload, because setting a new adapter would
     * otherwise reset the scroll position.
     */
    public Parcelable listState;
    /**
     * Filter type read from the fragment arguments, 0 when absent, and passed to loadInvoices as
     * its type.
     */
    public int position;
    public CurrencyFormatter moneyFormatter;
    public ListView listView;
    public PreferenceStore prefs;
    public Resources resources;
    public View rootView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invoice_list, container, false);
        AdView adView = rootView.findViewById(R.id.adView);
        // With ads enabled, the first-launch time is stored once and then handed over together
        // with the ad view; otherwise the ad view is hidden.
        if (!FinanceApp.isAdFree()) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("appInstall_prefs", 0);
            Long firstLaunch = sharedPreferences.getLong("date_firstlaunch", 0L);
            // Remember the time of the first launch
            if (firstLaunch.longValue() == 0L) {
                firstLaunch = System.currentTimeMillis();
                PrefsHelper.putLong(firstLaunch, sharedPreferences.edit(), "date_firstlaunch");
            }
            com.google.android.gms.internal.measurement.a_2.b(firstLaunch, adView);
        } else {
            adView.setVisibility(View.GONE);
        }
        listView = rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        emptyView = rootView.findViewById(R.id.emptyView);
        amountView = rootView.findViewById(R.id.tvAmount);
        registerForContextMenu(listView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            position = b.getInt("position", 0);
        }
        prefs = new PreferenceStore(activity);
        invoiceDao = new InvoiceTask(activity);
        selectedInvoices = new ArrayList();
        resources = getResources();
        moneyFormatter = new CurrencyFormatter(activity);
        FloatingActionButton fabAdd = rootView.findViewById(R.id.fabAdd);
        fabAdd.setOnClickListener(
                new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (FinanceApp.isAdFree()) {
                            Intent intent = new Intent();
                            intent.setClass(activity, InvoiceAddActivity.class);
                            // Opens the editor with an empty extras bundle, so no invoice id is
                            // passed; the free path below builds the same intent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtras(new Bundle());
                            activity.startActivity(intent);
                        } else {
                            // For free users, existing rows in the INVOICE table are counted with
                            // a direct query.
                            Cursor cursor = invoiceDao.invoiceDao.db.query(false, "INVOICE", new String[]{"count()"},
                                    null, null, null, null, null, null);
                            // An empty result counts as 0. The check below allows a new invoice
                            // while 1 + count < 3: with 0 or 1 existing invoices the editor opens,
                            // and with 2 or more the purchase path is taken.
                            int icount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                            cursor.close();
                            // Without the upgrade only a limited number of invoices can be created
                            if ((1 + icount) < 3) {
                                Intent intent = new Intent();
                                intent.setClass(activity, InvoiceAddActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtras(new Bundle());
                                activity.startActivity(intent);
                            } else {
                                // If product details are already cached on the activity, the
                                // purchase sheet for the invoice product is shown. Otherwise a
                                // details query is queued on the billing connection and the user
                                // is asked to try again, because the sheet needs those details.
                                Map skuDetails = activity.purchaseDetails;
                                if (skuDetails != null && !skuDetails.isEmpty()) {
                                    BuyFeatureBottomSheet buySheet = new BuyFeatureBottomSheet();
                                    buySheet.productMap = activity.purchaseDetails;
                                    buySheet.productId = "com.dormevo.time.invoice";
                                    buySheet.listener = new InvoicePurchaseListener(activity, buySheet);
                                    buySheet.show(activity.getSupportFragmentManager(), "BuyFeatureBottomSheet");
                                } else {
                                    ArrayList skuList = new ArrayList<>();
                                    skuList.add("com.dormevo.time.invoice");
                                    BillingManager billing = ((FinanceApp) activity.getApplication()).billingManager;
                                    ProductDetailsListener callback = new ProductDetailsListener(activity);
                                    billing.executeWhenConnected(new ProductDetailsQueryTask(billing, skuList, callback), 0);
                                    Toast.makeText(activity, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (InvoiceListActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parameter position shadows the field of the same name; here it is the row index into
        // invoices.
        clickedInvoice = invoices.get(position);
        // In selection mode a click toggles the invoice. Unpicking removes it from
        // selectedInvoices and updates the title here, while picking goes through addSelected,
        // which does both.
        if (actionMode != null) {
            if (clickedInvoice.isPicked()) {
                clickedInvoice.setPicked(false);
                selectedInvoices.remove(clickedInvoice);
                actionMode.setTitle(
                        String.format(resources.getQuantityString(R.plurals.rowSelect, selectedInvoices.size()), selectedInvoices
                                .size()));
                invoiceAdapter.notifyDataSetChanged();
            } else {
                clickedInvoice.setPicked(true);
                addSelected(clickedInvoice);
                invoiceAdapter.notifyDataSetChanged();
            }
        } else {
            // Outside selection mode, an invoice whose PDF exists at getFilesDir() + "/" + pdfFile
            // + ".pdf" opens in the viewer; otherwise it opens in the editor.
            String path = activity.getFilesDir() + "/" + clickedInvoice.getPdfFile() + ".pdf";
            if (FileUtils.fileExists(path)) {
                Navigator.openInvoiceViewer(activity, clickedInvoice.getId());
            } else {
                Navigator.openInvoiceAdd(activity, clickedInvoice.getId());
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the first long click starts selection mode; later long clicks are consumed without
        // change. The tab and sort bars are hidden here and shown again in onDestroyActionMode.
        if (actionMode == null) {
            actionMode = activity.startSupportActionMode(new ActionModeCallback());
            activity.tabLayout.setVisibility(View.GONE);
            activity.sortLayout.setVisibility(View.GONE);
            Invoice invoice = invoices.get(position);
            invoice.setPicked(true);
            addSelected(invoice);
            invoiceAdapter.notifyDataSetChanged();
        }
        // Returning true consumes the long click, so onItemClick does not also fire for it.
        return true;
    }

    /**
     * Must only be called while actionMode is non-null, since it retitles the mode. The new count
     * both chooses the plural string and fills it.
     */
    public final void addSelected(Invoice invoice) {
        selectedInvoices.add(invoice);
        actionMode.setTitle(
                String.format(resources.getQuantityString(R.plurals.rowSelect, selectedInvoices.size()), selectedInvoices
                        .size()));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInvoices(position);
    }

    @Override
    public void onPause() {
        // Captured before the fragment pauses so the next loadInvoices can restore the scroll
        // position.
        listState = listView.onSaveInstanceState();
        super.onPause();
    }

    /**
     * type 1 excludes status 1, type 2 keeps only status 1, and any other value applies no status
     * filter. The query runs in doInBackground on the thread-pool executor, and views are touched
     * only in onPostExecute.
     */
    public final void loadInvoices(final int type) {
        new AsyncRunner(new AsyncCallback() {

            private List<Invoice> loaded;

            @Override
            public void doInBackground() {
                // Sort type 2 orders by total, 3 by client name, and any other value by creation
                // date. The matching boolean preference picks descending when true and ascending
                // when false. Ties fall back to createDate descending, or for the date sort to
                // invoiceNum in the same direction.
                int sortType = prefs.getIntPref("prefInvoiceSortType");
                String order;
                if (sortType == 2) {
                    boolean sort = prefs.getBooleanPref("prefInvoiceSortAmount");
                    if (sort) {
                        order = "total desc, createDate desc";
                    } else {
                        order = "total asc, createDate desc";
                    }

                } else if (sortType == 3) {
                    boolean sort = prefs.getBooleanPref("prefInvoiceSortClient");
                    if (sort) {
                        order = "clientName desc, createDate desc";
                    } else {
                        order = "clientName asc, createDate desc";
                    }
                } else {
                    boolean sort = prefs.getBooleanPref("prefInvoiceSortDate");
                    if (sort) {
                        order = "createDate desc, invoiceNum desc";
                    } else {
                        order = "createDate asc, invoiceNum asc";
                    }
                }

                // null means no status filter is passed to the loader.
                String where = null;
                if (type == 1) {
                    where = " and status!=1";
                } else if (type == 2) {
                    where = " and status=1";
                }

                String search = null;
                if (!TextUtils.isEmpty(search)) {
                    resources.getString(R.string.all);
                    throw null;
                }
                // run() is called directly on this worker thread, and its results are read from
                // invoiceDao.invoices.
                InvoiceListLoader loader = new InvoiceListLoader(invoiceDao, where, order);
                loader.run();
                // Runs on a worker thread. The result is kept aside here and assigned to invoices
                // in onPostExecute, together with the new adapter.
                loaded = invoiceDao.invoices;
            }

            @Override
            public void onPostExecute() {
                invoices = loaded;
                // A new adapter is built for every load, so listState must be restored after
                // setAdapter, not before.
                invoiceAdapter = new InvoiceAdapter(activity, invoices);
                listView.setAdapter(invoiceAdapter);
                if (listState != null) {
                    listView.onRestoreInstanceState(listState);
                }
                if (invoices.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                // Sums totals and paid amounts over the loaded rows. If nothing is paid, or
                // exactly everything is, only the total is shown; otherwise the text is
                // "paid/total". For example, totals of 100 and 50 with 100 paid show format(100) +
                // "/" + format(150).
                double amount = 0;
                double paid = 0;
                for (Invoice i : invoices) {
                    amount += i.getTotal();
                    paid += i.getPaid();
                }
                if (paid == 0 || paid == amount) {
                    amountView.setText(moneyFormatter.format(amount));
                } else {
                    amountView.setText(moneyFormatter.format(paid) + "/" + moneyFormatter.format(amount));
                }
            }
        }, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    /**
     * Inflates the multi-select menu, runs the confirmed batch delete, and undoes all selection
     * state when the mode ends.
     */
    public final class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = activity.getMenuInflater();
            inflater.inflate(R.menu.multiple_menu_invoice, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            System.out.println("mode1  " + mode);
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            // With nothing selected, no action runs and a toast shows the selection text for a
            // count of 0 instead.
            if (selectedInvoices.size() > 0) {
                if (item.getItemId() == R.id.menuDelete) {
                    ActionDialog dialog = new ActionDialog(activity);
                    dialog.setTitleResource(R.string.warmDeleteAll);
                    dialog.confirmListener = new ActionDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Deletes every selected invoice in one transaction. endTransaction in
                            // finally commits only if setTransactionSuccessful was reached, so an
                            // exception from any delete rolls back all of them. The list then
                            // reloads, and mode.finish triggers onDestroyActionMode, which clears
                            // the selection.
                            DaoSession database = invoiceDao.database;
                            try {
                                database.getDatabase().beginTransaction();
                                for (Invoice invoice : (List<Invoice>) selectedInvoices) {
                                    invoiceDao.invoiceDao.deleteInvoice(invoice.getId());
                                }
                                database.getDatabase().setTransactionSuccessful();
                            } finally {
                                database.getDatabase().endTransaction();
                            }
                            loadInvoices(position);
                            mode.finish();
                        }
                    };
                    dialog.show();
                }
            } else {
                Toast.makeText(
                                activity,
                                String.format(
                                        resources.getQuantityString(R.plurals.rowSelect, selectedInvoices.size()),
                                        selectedInvoices.size()),
                                Toast.LENGTH_LONG)
                        .show();
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Picked flags are cleared on the matching objects in the current invoices list, found
            // with indexOf, which uses equals. Selected invoices that are no longer in the list
            // are skipped.
            for (Object aSelectedInvoice : selectedInvoices) {
                Invoice invoice = (Invoice) aSelectedInvoice;
                int i = invoices.indexOf(invoice);
                if (i >= 0) {
                    invoice = invoices.get(i);
                    invoice.setPicked(false);
                }
            }
            selectedInvoices.clear();
            invoiceAdapter.notifyDataSetChanged();

            // actionMode is reset only when the ending mode is the current one, so a newer mode is
            // not dropped.
            if (mode == actionMode) {
                actionMode = null;
            }
            activity.tabLayout.setVisibility(View.VISIBLE);
            activity.sortLayout.setVisibility(View.VISIBLE);
        }
    }
}
