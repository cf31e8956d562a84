package com.google.firebase.remoteconfig.internal;

import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.view.ActionMode;

import com.dormevo.time.InvoiceListActivity;
import com.dormevo.time.bean.Invoice;

import app.dao.InvoiceTask;
import dialog.DialogUtil;

/**
 * On confirm, deletes every selected invoice of the invoice list (with its rows) in one
 * transaction, then ends the selection mode, which reloads the list.
 */
public final class k_2 implements DialogUtil.ConfirmListener {
    public final InvoiceListActivity.ActionModeCallback callback;
    public final InvoiceTask repository;
    public final ActionMode mode;

    public k_2(InvoiceListActivity.ActionModeCallback callback, InvoiceTask repository, ActionMode mode) {
        this.callback = callback;
        this.repository = repository;
        this.mode = mode;
    }

    @Override
    public void onConfirm() {
        SQLiteDatabase db = repository.database.getDatabase();
        // If any delete throws, the transaction is not marked successful and all are rolled back.
        db.beginTransaction();
        try {
            for (Invoice invoice : callback.activity.selectedInvoices) {
                repository.invoiceDao.deleteInvoice(invoice.getId());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        mode.finish();
    }
}
