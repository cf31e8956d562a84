/*
 * Loads the billable view of times into the shared TimeCalculator. It reads TIMES rows with status
 * below 2, narrowed by the filter. For each time, billable expense and mileage totals are summed
 * from their repositories. A time is kept only if it is billable or has non-zero billable extras.
 * The list is then sorted with TimeDateComparator.
 */
package app.dao;

import android.database.Cursor;

import app.db.DatabaseHelper;
import app.core.TaskRunner;
import app.dao2.TimeRepository;
import app.export.TimeDateComparator;

import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Load time list.
 * <p/>
 * filter: the where statement string appended to filter time
 */
public final class TimeListLoader implements TaskRunner.Task {
    private final TimeCalculator calculator;
    private final String filter;
    public TimeListLoader(TimeCalculator calculator, String filter) {
        this.calculator = calculator;
        this.filter = filter;
    }
    @Override
    public void run() {
        TimeCalculator calc = calculator;
        // The filter is appended as is, so it must be non-null and start with its own connector.
        // For example, " and project=3" gives " status < 2 and project=3", and an empty filter
        // leaves only the status bound.
        String where = " status < 2" + filter;
        DatabaseHelper timeRepo = calc.timeRepo;
        ArrayList<Time> tmp = new ArrayList<Time>();
        Cursor cursor = timeRepo.db.query(false, "TIMES", TimeRepository.columns, where, null, null, null,
                "date1 asc", null);
        if (cursor.moveToFirst()) {
            do {
                tmp.add(TimeRepository.read(cursor));
            } while(cursor.moveToNext());
        }
        cursor.close();
        // The calculator's list is replaced before filling, so times from earlier runs never
        // remain.
        calc.times = new ArrayList<Time>();
        for (Time time : tmp) {
            if (time.isNonBillable()) {
                // A non-billable time can still be listed through its extras, but it adds no
                // amount of its own.
                time.setAmount(0);
            }
            double eamt = 0;
            if (time.isHasExpense()) {
                for (Expense ex : calc.expenseRepo.loadExpenses(time.getId())) {
                    if (!ex.isNonBillable()) {
                        eamt += ex.getAmount();
                    }
                }
            }
            double mamt = 0;
            double mileage = 0;
            if (time.isHasMileage()) {
                for (Mileage mil : calc.mileageRepo.listByTimeId(time.getId())) {
                    if (!mil.isNonBillable()) {
                        mamt += mil.getAmount();
                        mileage += mil.getMileage();
                    }
                }
            }
            time.setExpenseAmount(eamt);
            time.setMileageAmount(mamt);
            time.setMileage(mileage);
            // A non-billable time with one billable 25.0 expense is kept with amount 0 and expense
            // amount 25.0; with no billable extras it is dropped.
            if (!time.isNonBillable() || eamt != 0 || mamt != 0) {
                calc.times.add(time);
            }
        }
        Collections.sort(calc.times, new TimeDateComparator());
    }
}
