package app.data;

import ads_mobile_sdk.j00;

import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

import java.util.ArrayList;
import java.util.List;

public final class TimeUpdateTask implements app.task.AsyncTaskRunner.Task {
    public final TimeDataRepo owner;
    public final ArrayList times;
    public final List breaks;
    public final List expenses;
    public final List mileages;

    public TimeUpdateTask(TimeDataRepo owner, ArrayList times, ArrayList breaks, ArrayList expenses, ArrayList mileages) {
        this.owner = owner;
        this.times = times;
        this.breaks = breaks;
        this.expenses = expenses;
        this.mileages = mileages;
    }

    @Override
    public final void run() {
        // Every time is inserted with the same breaks, expenses and mileages lists. Their rows are
        // therefore repeated under each new time id.
        ArrayList times = this.times;
        int size = times.size();
        for (int i = 0; i < size; i++) {
            Time time = (Time) times.get(i);
            // Break dates are recomputed from this time's date1 and time1 on each pass. This
            // overwrites the shared break objects.
            for (TimeBreak timeBreak : (List<TimeBreak>) this.breaks) {
                timeBreak.setBreakDate(j00.q(time.getDate1(), time.getTime1(), timeBreak.getStartTime()));
            }
            TimeDataRepo owner = this.owner;
            TimeDataRepo.prepareTime(owner, time, this.expenses, this.mileages, this.breaks);
            owner.timeDao.insert(time);
            // Child rows use getId after insert, so insert must have set the new id.
            owner.expenseDao.insertAll(this.expenses, time.getId());
            owner.mileageDao.insertAll(this.mileages, time.getId());
            owner.breakDao.insertAll(this.breaks, time.getId());
            long currentTimeMillis = System.currentTimeMillis();
            owner.projectDao.updateLastUsed(time.getProjectId(), currentTimeMillis);
            owner.clientDao.updateLastUsed(time.getClientId(), currentTimeMillis);
        }
    }
}
