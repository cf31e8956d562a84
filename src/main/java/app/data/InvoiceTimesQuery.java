/*
 * Loads the time entries linked to one invoice. A join of times and invoice_time first gives the
 * time ids. Each TIMES row is then read again by rowid and turned into a bean through
 * TimeRepository.fromCursor. The list keeps the order in which the join returns the ids. An id
 * with no TIMES row left is skipped.
 */
package app.data;

import ads_mobile_sdk.m4_2;
import ads_mobile_sdk.o2_2;
import ads_mobile_sdk.u4_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dao.TimeCalculator;
import base.BaseDao;
import app.dao2.TimeRepository;

import java.util.ArrayList;

public final class InvoiceTimesQuery implements app.task.AsyncTaskRunner.Query {
    public final TimeCalculator database;
    public final long invoiceId;
    public final String filter;

    public InvoiceTimesQuery(TimeCalculator database, long invoiceId, String filter) {
        this.database = database;
        this.invoiceId = invoiceId;
        this.filter = filter;
    }

    @Override
    public final Object run() {
        BaseDao timeDao = this.database.timeRepo;
        // The clause starts with "and" because it follows the join condition already in the
        // select. A non-null filter is handed to m4_2.a together with it.
        String where = "and invoice_time.invoiceId=" + this.invoiceId;
        String filter = this.filter;
        if (filter != null) {
            where = m4_2.a(where, filter);
        }
        ArrayList arrayList = new ArrayList();
        Cursor cursor = ((SQLiteDatabase) timeDao.database).rawQuery(o2_2.a("select invoice_time.timeId  from times, invoice_time where times.rowid=invoice_time.timeId ", where), null);
        if (cursor.moveToFirst()) {
            do {
                long timeId = cursor.getLong(0);
                SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) timeDao.database;
                // Each id in the join result costs one more query, so an invoice with n time rows
                // runs n + 1 queries.
                Cursor cursorQuery = sqLiteDatabase.query(false, "TIMES", TimeRepository.COLUMNS, u4_2.b(timeId, " rowid="), null, null, null, null, null);
                if (cursorQuery.moveToFirst()) {
                    arrayList.add(TimeRepository.fromCursor(cursorQuery));
                }
                cursorQuery.close();
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }
}
