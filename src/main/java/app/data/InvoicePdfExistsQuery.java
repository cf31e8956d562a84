/*
 * Reports whether any other invoice already uses the given PDF file name, and returns the answer
 * as a Boolean for the async task runner.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

public final class InvoicePdfExistsQuery implements app.task.AsyncTaskRunner.Query {
    public final InvoiceRepository repository;
    public final long excludeId;
    public final String pdfFile;
    public InvoicePdfExistsQuery(final InvoiceRepository invoiceRepository, final long excludeId, final String pdfFile) {
        this.repository = invoiceRepository;
        this.excludeId = excludeId;
        this.pdfFile = pdfFile;
    }
    @Override
    public final Object execute() {
        BaseDao dao = this.repository.invoiceDao;
        dao.getClass();
        // Excluding excludeId lets an invoice that is being edited keep its own file name, while
        // an id that matches no row checks the name against every invoice.
        Cursor cursor = ((SQLiteDatabase) dao.database).rawQuery("select invoiceId from INVOICE where pdfFile=? and invoiceId !=" + this.excludeId, new String[]{String.valueOf(this.pdfFile)});
        // Only the row count is needed, so the selected column is never read.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }
}
