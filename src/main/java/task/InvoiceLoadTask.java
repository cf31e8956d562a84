package task;


import com.dormevo.time.bean.Invoice;
import com.dormevo.time.view.InvoiceListFragment;

import java.util.List;

import app.dao.InvoiceListLoader;
import app.export.AppSettings;
import app.ui.InvoiceListRefresher;

/**
 * Loads the invoices of one tab of the invoice list on the fragment's executor, in the sort order
 * the user picked, then hands them to the list on the main thread. Tab 0 shows all invoices that
 * are not archived, 1 the unpaid ones, 2 the paid ones and 3 the archived ones.
 */
public final class InvoiceLoadTask implements Runnable {

    public final InvoiceListFragment fragment;
    public final int tabPosition;

    public InvoiceLoadTask(InvoiceListFragment fragment, int tabPosition) {
        this.fragment = fragment;
        this.tabPosition = tabPosition;
    }

    @Override
    public void run() {
        AppSettings preferences = fragment.activity.preferences;
        // Sort type 2 orders by total, 3 by client name, anything else by date. Each sort's
        // boolean flips between descending and ascending.
        int sortType = preferences.getInt("prefInvoiceSortType");
        String order;
        if (sortType == 2) {
            order = preferences.getBoolean("prefInvoiceSortAmount") ? "total desc, createDate desc" : "total asc, createDate desc";
        } else if (sortType == 3) {
            order = preferences.getBoolean("prefInvoiceSortClient") ? "clientName desc, createDate desc" : "clientName asc, createDate desc";
        } else {
            order = preferences.getBoolean("prefInvoiceSortDate") ? "createDate desc, invoiceNum desc" : "createDate asc, invoiceNum asc";
        }

        String filter;
        if (tabPosition == 1) {
            filter = " and archive=0 and status!=1";
        } else if (tabPosition == 2) {
            filter = " and archive=0 and status=1";
        } else if (tabPosition == 3) {
            filter = " and archive=1";
        } else {
            filter = " and archive=0";
        }

        InvoiceListLoader loader = new InvoiceListLoader(fragment.listHelper, filter, order);
        loader.run();
        final List<Invoice> invoices = fragment.listHelper.invoices;

        fragment.invoices = invoices;
        fragment.handler.post(new InvoiceListRefresher(fragment));
    }
}
