/*
 * For the TIMES rows that match the filter, sums the work amount of the billable rows and the
 * hours of all rows, and returns {amount, hours}.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

public final class TimeSumsQuery implements app.task.AsyncTaskRunner.Query {
    public final ReportRepo owner;
    public final String filter;

    public TimeSumsQuery(ReportRepo reportRepo, String filter) {
        this.owner = reportRepo;
        this.filter = filter;
    }

    @Override
    public final Object run() {
        BaseDao reportDao = this.owner.reportDao;
        String filter = this.filter;
        // The filter is pasted in as SQL, so it must be a complete condition. The amount counts
        // only rows with nonBillable 0, while the hours below count every matching row.
        String sql = "select sum(workAmount) from TIMES where " + filter + " and nonBillable==0";
        SQLiteDatabase database = (SQLiteDatabase) reportDao.database;
        double amount = 0.0;
        Cursor cursorRawQuery = database.rawQuery(sql, null);
        if (cursorRawQuery.moveToFirst()) {
            // A sum over no rows is NULL, which getDouble reads as 0.
            amount = cursorRawQuery.getDouble(0);
        }
        cursorRawQuery.close();
        Cursor cursorRawQuery2 = database.rawQuery("select sum(working+overTime) from TIMES where " + filter, null);
        double hours = 0.0;
        if (cursorRawQuery2.moveToFirst()) {
            hours = cursorRawQuery2.getDouble(0);
        }
        cursorRawQuery2.close();
        return new double[]{amount, hours};
    }
}
