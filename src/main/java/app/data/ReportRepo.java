/*
 * The constructor takes the DatabaseHelper that DatabaseRepo builds and uses that helper's
 * RecordDao as reportDao. getBillableHours runs an aggregate over TIMES through
 * AsyncTaskRunner.runQuery and returns its result.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;
import app.db.DatabaseHelper;
import app.dao2.RecordDao;

public final class ReportRepo extends DatabaseRepo {
    public final RecordDao reportDao;

    public ReportRepo(Context context) {
        super(context);
        DatabaseHelper dbHelper = (DatabaseHelper) this.appId;
        // Builds a RecordDao only when this helper has none yet.
        if (dbHelper.recordDao == null) {
            dbHelper.recordDao = new RecordDao(dbHelper.getDatabase());
        }
        this.reportDao = dbHelper.recordDao;
    }

    /**
     * Returns {billable, nonBillable} as sums of working+overTime over the TIMES rows that match
     * where. The where string is pasted into the SQL as is, so it must be a complete condition. A
     * group with no rows leaves its slot at 0.
     */
    public final int[] getBillableHours(String where) {
        return (int[]) app.task.AsyncTaskRunner.runQuery(new app.task.AsyncTaskRunner.Query() {
            @Override
            public final Object run() {
                BaseDao reportDao = ReportRepo.this.reportDao;
                SQLiteDatabase database = (SQLiteDatabase) reportDao.database;

                int billableHours = 0;
                int nonBillableHours = 0;

                String sql =
                        "select nonBillable, sum(working+overTime) " +
                                "from TIMES " +
                                "where " + where + " " +
                                "and nonBillable in (0,1) " +
                                "group by nonBillable " +
                                "order by nonBillable";

                Cursor cursor = database.rawQuery(sql, null);

                if (cursor.moveToFirst()) {
                    do {
                        // Group 0 fills the billable slot and group 1 the non-billable slot.
                        // getInt truncates, so a sum of 7.5 hours gives 7.
                        if (cursor.getInt(0) == 0) {
                            billableHours = cursor.getInt(1);
                        } else {
                            nonBillableHours = cursor.getInt(1);
                        }
                    } while (cursor.moveToNext());
                }

                cursor.close();
                return new int[] { billableHours, nonBillableHours };
            }
        });
    }
}
