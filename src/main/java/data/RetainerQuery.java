/*
 * Runs one grouped SQL query on the credit DAO's database and turns each result row into an
 * InvoiceRetainer; the caller gets the filled list, which is empty when there are no credit rows.
 */
package data;

import android.database.Cursor;

import app.data.TimeRepo;
import app.task.AsyncTaskRunner;

import com.dormevo.time.bean.InvoiceRetainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The retainers of all clients that have INVOICE_CREDIT rows: per client, its name and the sum of
 * its credit amounts, ordered by client name.
 */
public final class RetainerQuery implements AsyncTaskRunner.Task<List<InvoiceRetainer>> {
    public final TimeRepo repo;

    public RetainerQuery(TimeRepo repo) {
        this.repo = repo;
    }

    @Override
    public final List<InvoiceRetainer> call() {
        List<InvoiceRetainer> retainers = new ArrayList<>();
        // The left join keeps credits whose CLIENT row is gone, giving them a null name that sorts
        // first; grouping by c.clientId yields one summed row per client id, and COLLATE NOCASE
        // orders names regardless of case.
        Cursor cursor = repo.creditDao.db.rawQuery("select c.clientId, cl.client, sum(c.creditAmount) from INVOICE_CREDIT c"
                + " left join CLIENT cl on cl.rowid = c.clientId group by c.clientId order by cl.client COLLATE NOCASE", null);
        // moveToFirst is false on an empty result, so the loop is skipped and the list stays
        // empty.
        if (cursor.moveToFirst()) {
            do {
                InvoiceRetainer retainer = new InvoiceRetainer();
                retainer.setClientId(cursor.getLong(0));
                retainer.setClientName(cursor.getString(1));
                retainer.setRetainerBalance(cursor.getDouble(2));
                retainers.add(retainer);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return retainers;
    }
}
