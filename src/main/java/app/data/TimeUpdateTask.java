/*
 * Saves one time entry for each element of times, all sharing the same breaks, expenses and
 * mileages lists. For each time, the break dates are set, the amounts are calculated, the row and
 * its child rows are stored, and the project and client are marked as recently used.
 */
package app.data;

import ads_mobile_sdk.j00;

import app.dao.TimeCalculator;

import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

import java.util.ArrayList;
import java.util.List;

public final class TimeUpdateTask implements app.task.AsyncTaskRunner.Task {
    public final TimeCalculator owner;
    public final ArrayList times;
    public final List breaks;
    public final List expenses;
    public final List mileages;

    public TimeUpdateTask(TimeCalculator owner, ArrayList times, ArrayList breaks, ArrayList expenses, ArrayList mileages) {
        this.owner = owner;
        this.times = times;
        this.breaks = breaks;
        this.expenses = expenses;
        this.mileages = mileages;
    }

    @Override
    public final void run() {
        ArrayList times = this.times;
        int size = times.size();
        for (int i = 0; i < size; i++) {
            Time time = (Time) times.get(i);
            // Break dates are recomputed for each time with j00.q, using that time's date1 and
            // time1 and each break's start time. The shared TimeBreak objects therefore carry the
            // current time's dates when it is saved, and the last time's dates after the loop.
            for (TimeBreak timeBreak : (List<TimeBreak>) this.breaks) {
                timeBreak.setBreakDate(j00.q(time.getDate1(), time.getTime1(), timeBreak.getStartTime()));
            }
            TimeCalculator owner = this.owner;
            TimeCalculator.calculateAmounts(owner, time, this.expenses, this.mileages, this.breaks);
            owner.timeRepo.save(time);
            owner.expenseRepo.insertExpenses(time.getId(), this.expenses);
            owner.mileageRepo.insertAll(time.getId(), this.mileages);
            owner.settingsRepo.insertBreaks(time.getId(), this.breaks);
            long currentTimeMillis = System.currentTimeMillis();
            owner.projectRepo.updateRecentUsed(time.getProjectId(), currentTimeMillis);
            owner.clientRepo.updateRecentUsed(currentTimeMillis, time.getClientName());
        }
    }
}
