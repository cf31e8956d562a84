/*
 * Sums work amount plus billable expense and billable mileage over TIMES rows that match a
 * caller-supplied SQL condition, as a background task. The total is split between rows with status
 * 3 and rows with any other status. The condition is placed in the WHERE clause ahead of the
 * status test, so it must be a complete boolean expression.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;

public final class AmountSumLoader implements AsyncTaskRunner.Task<double[]> {

  public final ReportRepo source;
  public final String    condition;

  public AmountSumLoader(ReportRepo source, String condition) {
    this.source = source;
    this.condition = condition;
  }

  @Override
  public double[] call() {
    SQLiteDatabase db = (SQLiteDatabase) source.reportDao.db;
    Cursor cursor = db.rawQuery("select sum(workAmount+billableExpense+billableMileage) from TIMES where "
        + condition + " and status ==3", null);
    double statusAmount = cursor.moveToFirst() ? cursor.getDouble(0) : 0.0;
    cursor.close();
    Cursor otherCursor = db.rawQuery("select sum(workAmount+billableExpense+billableMileage) from TIMES where "
        + condition + " and status !=3", null);
    double otherAmount = otherCursor.moveToFirst() ? otherCursor.getDouble(0) : 0.0;
    otherCursor.close();
    // Index 0 holds the status-3 total and index 1 the total for every other status, so callers
    // read them by position.
    return new double[]{statusAmount, otherAmount};
  }
}
