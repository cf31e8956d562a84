package com.dormevo.time.view;

import ads_mobile_sdk.qx;

import android.view.View;

import com.dormevo.time.InvoiceListActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Invoice;

import app.util.FileUtils;

public final class InvoiceItemClickListener implements View.OnClickListener {

    public final InvoiceListFragment.InvoiceAdapter adapter;
    public final InvoiceListFragment.InvoiceAdapter.InvoiceViewHolder holder;

    public InvoiceItemClickListener(InvoiceListFragment.InvoiceAdapter adapter, InvoiceListFragment.InvoiceAdapter.InvoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * While action mode is on, a tap toggles the invoice's selection. Otherwise it opens the
     * invoice one of two ways, depending on whether its PDF file exists.
     */
    @Override
    public void onClick(View view) {
        InvoiceListFragment invoiceFragment = adapter.fragment;
        int pos = holder.c();
        if (pos != -1) {
            Invoice invoice = adapter.invoices.get(pos);

            if (invoiceFragment.activity.actionMode != null) {
                if (invoice.isPicked()) {
                    // Deselecting updates the title count right here; selecting leaves that to
                    // selectInvoice().
                    invoice.setPicked(false);
                    InvoiceListActivity invoiceActivity = invoiceFragment.activity;
                    invoiceActivity.selectedInvoices.remove(invoice);
                    k.a_2 actionMode = invoiceActivity.actionMode;
                    String quantityString = invoiceActivity.resources.getQuantityString(R.plurals.rowSelect, invoiceActivity.selectedInvoices.size());
                    actionMode.o(String.format(quantityString, invoiceActivity.selectedInvoices.size()));
                } else {
                    invoice.setPicked(true);
                    invoiceFragment.activity.selectInvoice(invoice);
                }
                invoiceFragment.adapter.g(pos);
                return;
            }

            // The PDF is looked for at filesDir/<pdfFile>.pdf.
            String filePath = invoiceFragment.activity.getFilesDir() + "/" + invoice.getPdfFile() + ".pdf";
            if (FileUtils.exists(filePath)) {
                qx.G(invoiceFragment.activity, invoice.getId());
            } else {
                qx.D(invoiceFragment.activity, invoice.getId());
            }
        }
    }
}
