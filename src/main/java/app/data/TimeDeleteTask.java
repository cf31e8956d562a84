package app.data;

import ads_mobile_sdk.u4_2;

import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.Time;

import base.BaseDao;

import java.util.List;

public final class TimeDeleteTask implements app.task.AsyncTaskRunner.Task {
    public final TimeDataRepo owner;
    public final Time time;
    public final List expenses;
    public final List mileages;
    public final List breaks;

    public TimeDeleteTask(TimeDataRepo owner, Time time, List expenses, List mileages, List breaks) {
        this.owner = owner;
        this.time = time;
        this.expenses = expenses;
        this.mileages = mileages;
        this.breaks = breaks;
    }

    @Override
    public final void run() {
        TimeDataRepo owner = this.owner;
        Time time = this.time;
        TimeDataRepo.prepareTime(owner, time, this.expenses, this.mileages, this.breaks);
        // The time is updated, not deleted. Each child table is then cleared for this timeId and
        // refilled, so the passed lists become the full set. An empty list removes all of them.
        owner.timeDao.update(time);

        BaseDao expenseDao = owner.expenseDao;
        // Delete must come before insert. In the other order, the delete by timeId would also
        // remove the new rows.
        long expenseTimeId = time.getId();
        ((SQLiteDatabase) expenseDao.database).delete("EXPENSE", u4_2.b(expenseTimeId, "timeId="), null);
        owner.expenseDao.insertAll(this.expenses, time.getId());

        BaseDao mileageDao = owner.mileageDao;
        long mileageTimeId = time.getId();
        ((SQLiteDatabase) mileageDao.database).delete("MILEAGE", u4_2.b(mileageTimeId, "timeId="), null);
        owner.mileageDao.insertAll(this.mileages, time.getId());

        BaseDao breakDao = owner.breakDao;
        long breakTimeId = time.getId();
        ((SQLiteDatabase) breakDao.database).delete("TIME_BREAK", u4_2.b(breakTimeId, "timeId="), null);
        owner.breakDao.insertAll(this.breaks, time.getId());
    }
}
