package app.data;

import android.database.Cursor;

import app.core.TaskRunner;
import app.dao.TimeCalculator;

/**
 * Sums the paid amount (work, expenses and mileage of status 3 entries) of the times matching a
 * where clause into the calculator's totalAmount.
 */
public final class TimeTotalAmount implements TaskRunner.Task {
    public final TimeCalculator calculator;
    public final String where;

    public TimeTotalAmount(TimeCalculator calculator, String where) {
        this.calculator = calculator;
        this.where = where;
    }

    @Override
    public void execute() {
        Cursor cursor = calculator.database.getDatabase().query(false, "TIMES",
                new String[]{"sum(amount+expenseAmount+mileageAmount)"}, where + " and status = ?",
                new String[]{"3"}, null, null, null, null);
        // With no row the total is 0.
        calculator.totalAmount = cursor.moveToFirst() ? cursor.getDouble(0) : 0.0;
        cursor.close();
    }
}
