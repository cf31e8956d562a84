/*
 * Handles taps on invoice rows in two modes. While the activity's action mode is open, a tap
 * toggles the row's picked flag. Unpicking removes the invoice from selectedInvoices and sets the
 * action-mode title to the plural count. Picking goes through activity.selectInvoice. In both
 * cases the row is redrawn. Outside action mode, the tap opens the invoice viewer if the invoice's
 * PDF exists in the app's files directory, and otherwise opens the invoice add screen for the same
 * id.
 */
package com.dormevo.time.view;

import android.view.View;

import androidx.appcompat.view.ActionMode;

import com.dormevo.time.InvoiceListActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Invoice;

import app.nav.IntentNavigator;
import app.util.FileUtils;

public final class InvoiceItemClickListener implements View.OnClickListener {

    public final InvoiceListFragment.InvoiceAdapter adapter;
    public final InvoiceListFragment.InvoiceAdapter.InvoiceViewHolder holder;

    public InvoiceItemClickListener(InvoiceListFragment.InvoiceAdapter adapter, InvoiceListFragment.InvoiceAdapter.InvoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        InvoiceListFragment invoiceFragment = adapter.fragment;
        int pos = holder.getAdapterPosition();
        if (pos != -1) {
            Invoice invoice = adapter.invoices.get(pos);

            // A non-null actionMode means selection mode is active, so the tap changes the
            // selection instead of navigating.
            if (invoiceFragment.activity.actionMode != null) {
                if (invoice.isPicked()) {
                    invoice.setPicked(false);
                    InvoiceListActivity invoiceActivity = invoiceFragment.activity;
                    invoiceActivity.selectedInvoices.remove(invoice);
                    ActionMode actionMode = invoiceActivity.actionMode;
                    // The title is rebuilt from the size after removal. For example, going from 3
                    // to 2 selected invoices formats the "rowSelect" plural with 2.
                    String quantityString = invoiceActivity.resources.getQuantityString(R.plurals.rowSelect, invoiceActivity.selectedInvoices.size());
                    actionMode.setTitle(String.format(quantityString, invoiceActivity.selectedInvoices.size()));
                } else {
                    invoice.setPicked(true);
                    invoiceFragment.activity.selectInvoice(invoice);
                }
                // Redraws just this row so its picked look matches the flag. The return then keeps
                // the navigation below from running.
                invoiceFragment.adapter.notifyItemChanged(pos);
                return;
            }

            // The path is filesDir, then "/", then getPdfFile() with ".pdf" appended. For example,
            // a pdf name of "inv12" gives <filesDir>/inv12.pdf.
            String filePath = invoiceFragment.activity.getFilesDir() + "/" + invoice.getPdfFile() + ".pdf";
            if (FileUtils.exists(filePath)) {
                IntentNavigator.launchInvoiceViewer(invoiceFragment.activity, invoice.getId());
            } else {
                IntentNavigator.launchInvoiceAdd(invoiceFragment.activity, invoice.getId());
            }
        }
    }
}
