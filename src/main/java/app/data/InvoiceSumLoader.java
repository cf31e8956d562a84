/*
 * Computes three report figures as a background task: the paid and due totals of INVOICE rows
 * matching the condition, and the uninvoiced amount. The uninvoiced amount is work amount plus
 * billable expense and mileage for TIMES rows with status 0 or 1. The same condition text is
 * applied to both tables.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;

public final class InvoiceSumLoader implements AsyncTaskRunner.Task<double[]> {

  public final ReportRepo source;
  public final String    condition;

  public InvoiceSumLoader(ReportRepo source, String condition) {
    this.source = source;
    this.condition = condition;
  }

  @Override
  public double[] call() {
    SQLiteDatabase db = (SQLiteDatabase) source.reportDao.db;
    Cursor cursor = db.rawQuery("select sum(paid) , sum(due) from INVOICE where " + condition, null);
    double paid;
    double due;
    // An aggregate with no GROUP BY yields exactly one row, so this branch runs even when no
    // invoice matches.
    if (cursor.moveToFirst()) {
      paid = cursor.getDouble(0);
      due = cursor.getDouble(1);
    } else {
      paid = 0.0;
      due = 0.0;
    }
    cursor.close();
    Cursor timesCursor = db.rawQuery("select sum(workAmount+billableExpense+billableMileage) from TIMES where "
        + condition + " and (status=0 or status=1)", null);
    double uninvoiced = timesCursor.moveToFirst() ? timesCursor.getDouble(0) : 0.0;
    timesCursor.close();
    return new double[]{paid, due, uninvoiced};
  }
}
