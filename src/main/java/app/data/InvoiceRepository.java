package app.data;

import android.content.Context;

import app.dao2.InvoiceDao;
import app.db.DatabaseHelper;

/**
 * Exposes the invoice DAO taken from the shared database helper.
 */
public final class InvoiceRepository extends DatabaseRepo {
    public final InvoiceDao invoiceDao;

    public InvoiceRepository(Context context) {
        super(context);
        invoiceDao = ((DatabaseHelper) appId).getInvoiceDao();
    }
}
