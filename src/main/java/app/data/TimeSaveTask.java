/*
 * Run as a background task, this saves a new time entry with its expenses, mileages and breaks. It
 * then marks the entry's project and client as recently used at the current time.
 */
package app.data;

import app.dao.TimeCalculator;

import com.dormevo.time.bean.Time;

import java.util.List;

public final class TimeSaveTask implements app.task.AsyncTaskRunner.Task {
    public final TimeCalculator owner;
    public final Time time;
    public final List expenses;
    public final List mileages;
    public final List breaks;

    public TimeSaveTask(TimeCalculator owner, Time time, List expenses, List mileages, List breaks) {
        this.owner = owner;
        this.time = time;
        this.expenses = expenses;
        this.mileages = mileages;
        this.breaks = breaks;
    }

    @Override
    public final void run() {
        TimeCalculator owner = this.owner;
        // calculateAmounts runs before insert so the time and the child lists are adjusted first. Child
        // rows are keyed by getId, which insert must have assigned.
        TimeCalculator.calculateAmounts(owner, this.time, this.expenses, this.mileages, this.breaks);
        owner.timeRepo.save(this.time);
        owner.expenseRepo.insertExpenses(this.time.getId(), this.expenses);
        owner.mileageRepo.insertAll(this.time.getId(), this.mileages);
        owner.settingsRepo.insertBreaks(this.time.getId(), this.breaks);
        // One timestamp serves both updates, so the project and the client get the same
        // recent-used time.
        long currentTimeMillis = System.currentTimeMillis();
        owner.projectRepo.updateRecentUsed(this.time.getProjectId(), currentTimeMillis);
        // The project is identified by its id here, but the client by its name.
        owner.clientRepo.updateRecentUsed(currentTimeMillis, this.time.getClientName());
    }
}
