/*
 * Starts invoice selection mode on a long press. When no action mode is open yet, it starts one
 * with the activity's ActionModeCallback, hides the activity's controls, titles the mode with a
 * count of 0, and then picks the pressed invoice through selectInvoice. A long press while a mode
 * is already open, or at position -1, does nothing, but the event is still consumed.
 */
package com.dormevo.time.view;

import android.view.View;

import androidx.appcompat.view.ActionMode;

import com.dormevo.time.InvoiceListActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Invoice;

public final class InvoiceItemLongClickListener implements View.OnLongClickListener {

    public final InvoiceListFragment.InvoiceAdapter adapter;
    public final InvoiceListFragment.InvoiceAdapter.InvoiceViewHolder holder;

    public InvoiceItemLongClickListener(InvoiceListFragment.InvoiceAdapter adapter, InvoiceListFragment.InvoiceAdapter.InvoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        InvoiceListFragment invoiceFragment = adapter.fragment;
        int pos = holder.getAdapterPosition();
        if (pos != -1) {
            InvoiceListActivity invoiceActivity = invoiceFragment.activity;
            // Only the first long press opens the mode. Later long presses leave the current
            // selection untouched.
            if (invoiceActivity.actionMode == null) {
                InvoiceListActivity.ActionModeCallback callback = invoiceActivity.new ActionModeCallback();

                invoiceActivity.actionMode = invoiceActivity.startSupportActionMode(callback);
                invoiceActivity.setControlsVisible(false);
                ActionMode actionMode = invoiceActivity.actionMode;
                String quantityString = invoiceActivity.resources.getQuantityString(R.plurals.rowSelect, 0);
                // The title starts at 0 before the pressed invoice is picked through selectInvoice
                // just below.
                actionMode.setTitle(String.format(quantityString, 0));
                Invoice invoice = adapter.invoices.get(pos);
                invoice.setPicked(true);
                invoiceFragment.activity.selectInvoice(invoice);

                invoiceFragment.adapter.notifyItemChanged(pos);
            }

        }
        // Returning true consumes the long press, so Android does not also deliver it as a click
        // to the same view.
        return true;
    }
}
