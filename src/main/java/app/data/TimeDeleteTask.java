/*
 * Updates an existing time entry and replaces its child rows. Amounts are recalculated and the
 * TIMES row is updated. Then, for expenses, mileages and breaks, the rows carrying this timeId are
 * deleted and the given lists are inserted in their place.
 */
package app.data;

import ads_mobile_sdk.u4_2;

import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.Time;

import app.dao.TimeCalculator;
import base.BaseDao;

import java.util.List;

public final class TimeDeleteTask implements app.task.AsyncTaskRunner.Task {
    public final TimeCalculator owner;
    public final Time time;
    public final List expenses;
    public final List mileages;
    public final List breaks;

    public TimeDeleteTask(TimeCalculator owner, Time time, List expenses, List mileages, List breaks) {
        this.owner = owner;
        this.time = time;
        this.expenses = expenses;
        this.mileages = mileages;
        this.breaks = breaks;
    }

    @Override
    public final void run() {
        TimeCalculator owner = this.owner;
        Time time = this.time;
        // Amounts are recalculated before the update so the stored row carries them.
        TimeCalculator.calculateAmounts(owner, time, this.expenses, this.mileages, this.breaks);
        owner.timeRepo.update(time);

        // Each delete comes before its insert so that a child row is not stored twice. No
        // transaction is opened here, so if an insert fails the old rows are already gone.
        BaseDao expenseDao = owner.expenseRepo;
        long expenseTimeId = time.getId();
        ((SQLiteDatabase) expenseDao.database).delete("EXPENSE", u4_2.b(expenseTimeId, "timeId="), null);
        owner.expenseRepo.insertExpenses(time.getId(), this.expenses);

        BaseDao mileageDao = owner.mileageRepo;
        long mileageTimeId = time.getId();
        ((SQLiteDatabase) mileageDao.database).delete("MILEAGE", u4_2.b(mileageTimeId, "timeId="), null);
        owner.mileageRepo.insertAll(time.getId(), this.mileages);

        // Breaks go through settingsRepo, which supplies the database for the TIME_BREAK delete
        // and also insertBreaks.
        BaseDao breakDao = owner.settingsRepo;
        long breakTimeId = time.getId();
        ((SQLiteDatabase) breakDao.database).delete("TIME_BREAK", u4_2.b(breakTimeId, "timeId="), null);
        owner.settingsRepo.insertBreaks(time.getId(), this.breaks);
    }
}
