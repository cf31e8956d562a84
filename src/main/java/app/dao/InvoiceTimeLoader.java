/*
 * Loads the times linked to one invoice into the shared TimeCalculator. A first query reads the
 * time ids for the invoice from invoice_time, optionally narrowed by a filter. Each id is then
 * fetched from TIMES by row id and read with TimeRepository.read.
 */
package app.dao;

import android.database.Cursor;

import app.db.DatabaseHelper;
import app.core.TaskRunner;
import app.dao2.TimeRepository;

import com.dormevo.time.bean.Time;

import java.util.ArrayList;

import strings.StringUtils;

/**
 * Load time list for an invoice.
 */
public final class InvoiceTimeLoader implements TaskRunner.Task {
    private final TimeCalculator timesheet;
    private final long invoiceId;
    private final String filter;
    public InvoiceTimeLoader(TimeCalculator timesheet, long invoiceId, String filter) {
        this.timesheet = timesheet;
        this.invoiceId = invoiceId;
        this.filter = filter;
    }
    @Override
    public void run() {
        TimeCalculator calc = timesheet;
        DatabaseHelper timeRepo = calc.timeRepo;
        long invoiceId = this.invoiceId;
        // The clause starts with "and" so it can follow the join condition; for invoice 42 it
        // reads "and invoice_time.invoiceId=42".
        String where = "and invoice_time.invoiceId=" + invoiceId;
        String filter = this.filter;
        where = (filter != null) ? androidx.concurrent.futures.b_2.a(where, filter) : where;

        ArrayList<Time> res = new ArrayList<Time>();
        String query = StringUtils.concat(
                "select invoice_time.timeId  from times, invoice_time where times.rowid=invoice_time.timeId ",
                where);
        Cursor cursor = timeRepo.db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(0);
                // Load each invoiced time by its row id
                Cursor row = timeRepo.db.query(false, "TIMES", TimeRepository.columns,
                        com.google.android.gms.internal.measurement.e_2.c(" rowid=", id), null, null, null, null, null);
                // An id with no TIMES row is skipped, so the list can be shorter than the number
                // of links.
                if (row.moveToFirst()) {
                    res.add(TimeRepository.read(row));
                }
                row.close();
            } while(cursor.moveToNext());
        }
        cursor.close();
        // An invoice with no links gets an empty list.
        calc.times = res;
    }
}
