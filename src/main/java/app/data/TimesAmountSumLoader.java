/*
 * Sums work amount, billable expense and billable mileage separately over TIMES rows matching a
 * caller's SQL condition, as a background task. The three totals are returned in that order in a
 * three-element array.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;

public final class TimesAmountSumLoader implements AsyncTaskRunner.Task<double[]> {

  public final ReportRepo source;
  public final String    condition;

  public TimesAmountSumLoader(ReportRepo source, String condition) {
    this.source = source;
    this.condition = condition;
  }

  @Override
  public double[] call() {
    String sql = "select sum(workAmount) , sum(billableExpense) , sum(billableMileage) from TIMES where " + condition;
    Cursor cursor = ((SQLiteDatabase) source.reportDao.db).rawQuery(sql, null);
    double workAmount;
    double expenseAmount;
    double mileageAmount;
    // Aggregates without GROUP BY return one row, so the zero branch only covers a cursor that has
    // no rows.
    if (cursor.moveToFirst()) {
      workAmount = cursor.getDouble(0);
      expenseAmount = cursor.getDouble(1);
      mileageAmount = cursor.getDouble(2);
    } else {
      workAmount = 0.0;
      expenseAmount = 0.0;
      mileageAmount = 0.0;
    }
    cursor.close();
    return new double[]{workAmount, expenseAmount, mileageAmount};
  }
}
