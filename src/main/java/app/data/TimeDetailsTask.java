/*
 * Fills a time entry with its stored expenses, mileages and breaks, each loaded by the entry's id
 * through the DAOs of the service's DatabaseHelper.
 */
package app.data;

import com.dormevo.time.bean.Time;

import app.db.DatabaseHelper;
import app.task.AsyncTaskRunner;

/** Loads the stored expenses, mileage and breaks of a time entry into it. */
public final class TimeDetailsTask implements AsyncTaskRunner.Task {
    public final TimeService service;
    public final Time time;

    public TimeDetailsTask(TimeService service, Time time) {
        this.service = service;
        this.time = time;
    }

    @Override
    public final void run() {
        // The entry's id must already be set, because each list is read by it and replaces the
        // list the entry held.
        DatabaseHelper helper = (DatabaseHelper) service.dbHelper;
        long timeId = time.getId();
        time.setExpenseList(helper.getExpenseDao().loadExpenses(timeId));
        time.setMileageList(helper.getMileageDao().listByTimeId(timeId));
        time.setBreakList(helper.getTimeBreakDao().loadBreaks(timeId));
    }
}
