/*
 * Reads the selection from the action mode callback's activity and the connection from the
 * repository's database. It writes the archive flag into the INVOICE table one row per invoice,
 * then closes the action mode it was given.
 */
package base;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.view.ActionMode;

import com.dormevo.time.InvoiceListActivity;
import com.dormevo.time.bean.Invoice;

import app.dao.InvoiceTask;
import dialogs.DialogUtils;

/**
 * On confirm, archives (or unarchives) every selected invoice of the invoice list in one
 * transaction, then ends the selection mode, which reloads the list.
 */
public final class ArchiveListener implements DialogUtils.ListActionListener {
    public final InvoiceListActivity.ActionModeCallback callback;
    public final InvoiceTask repository;
    public final boolean archive;
    public final ActionMode mode;

    public ArchiveListener(InvoiceListActivity.ActionModeCallback callback, InvoiceTask repository, boolean archive, ActionMode mode) {
        this.callback = callback;
        this.repository = repository;
        this.archive = archive;
        this.mode = mode;
    }

    @Override
    public void onAction() {
        InvoiceListActivity activity = callback.activity;
        SQLiteDatabase db = repository.database.getDatabase();
        ContentValues values = new ContentValues();
        // One ContentValues is reused for every row: 1 archives and 0 unarchives.
        values.put("archive", archive ? 1 : 0);
        db.beginTransaction();
        try {
            for (Invoice invoice : activity.selectedInvoices) {
                // Rows are matched by invoiceId. An empty selection updates nothing but still
                // commits and closes the mode.
                db.update("INVOICE", values, "invoiceId=?", new String[]{String.valueOf(invoice.getId())});
            }
            // If an update throws, this call is skipped, so endTransaction rolls back every row.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Reached only after a commit; if an update throws, the mode stays open.
        mode.finish();
    }
}
