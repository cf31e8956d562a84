/*
 * Totals working plus overtime for billable TIMES rows (nonBillable = 0) that match a caller's SQL
 * condition, as a background task. The total is split between status 3 and every other status, and
 * the values are read with getInt.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;

public final class HoursSumLoader implements AsyncTaskRunner.Task<int[]> {

  public final ReportRepo source;
  public final String  condition;

  public HoursSumLoader(ReportRepo source, String condition) {
    this.source = source;
    this.condition = condition;
  }

  @Override
  public int[] call() {
    SQLiteDatabase db = (SQLiteDatabase) source.reportDao.db;
    Cursor cursor = db.rawQuery("select sum(working+overTime) from TIMES where " + condition
        + " and nonBillable= 0 and status ==3", null);
    int statusHours = cursor.moveToFirst() ? cursor.getInt(0) : 0;
    cursor.close();
    Cursor otherCursor = db.rawQuery("select sum(working+overTime) from TIMES where " + condition
        + " and nonBillable= 0 and status !=3", null);
    int otherHours = otherCursor.moveToFirst() ? otherCursor.getInt(0) : 0;
    otherCursor.close();
    // Index 0 is the status-3 total and index 1 the total for all other statuses.
    return new int[]{statusHours, otherHours};
  }
}
