/*
 * Totals billable and non-billable money for TIMES rows matching a caller's SQL condition, as a
 * background task. Billable rows (nonBillable = 0) sum work amount plus billable expense and
 * mileage. Non-billable rows (nonBillable = 1) sum only their non-billable expense and mileage.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;

public final class BillableSumLoader implements AsyncTaskRunner.Task<double[]> {

  public final ReportRepo source;
  public final String    condition;

  public BillableSumLoader(ReportRepo source, String condition) {
    this.source = source;
    this.condition = condition;
  }

  @Override
  public double[] call() {
    SQLiteDatabase db = (SQLiteDatabase) source.reportDao.db;
    Cursor cursor = db.rawQuery("select sum(workAmount+billableExpense+billableMileage) from TIMES where "
        + condition + " and nonBillable = 0", null);
    double billable = cursor.moveToFirst() ? cursor.getDouble(0) : 0.0;
    cursor.close();
    Cursor nonBillableCursor = db.rawQuery("select sum(nonBillableExpense+nonBillableMileage) from TIMES where "
        + condition + " and nonBillable = 1", null);
    double nonBillable = nonBillableCursor.moveToFirst() ? nonBillableCursor.getDouble(0) : 0.0;
    nonBillableCursor.close();
    // The billable total comes first and the non-billable total second; a row with any other
    // nonBillable value counts in neither sum.
    return new double[]{billable, nonBillable};
  }
}
