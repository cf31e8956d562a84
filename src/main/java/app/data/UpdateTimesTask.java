package app.data;

import ads_mobile_sdk.j00;

import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

import app.core.TaskRunner;
import app.db.DatabaseHelper;

import java.util.List;

/**
 * Stores each time of the list as a new entry (the copies made by the week/month copy of the time
 * list), with the expenses, mileages and breaks attached to it; each break's date follows the
 * entry's new date1 and time1.
 */
public final class UpdateTimesTask implements TaskRunner.Task {
    public final TimeRepository repository;
    public final List<Time> times;

    public UpdateTimesTask(TimeRepository repository, List<Time> times) {
        this.repository = repository;
        this.times = times;
    }

    @Override
    public final void run() {
        DatabaseHelper helper = (DatabaseHelper) repository.dbHelper;
        for (Time time : times) {
            List<TimeBreak> breaks = time.getBreakList();
            for (TimeBreak timeBreak : breaks) {
                timeBreak.setBreakDate(j00.q(time.getDate1(), time.getTime1(), timeBreak.getStartTime()));
            }
            // save inserts a new row and sets the new id, which the child rows are stored under.
            repository.dao.save(time);
            helper.getExpenseDao().insertExpenses(time.getId(), time.getExpenseList());
            helper.getMileageDao().insertAll(time.getId(), time.getMileageList());
            helper.getTimeBreakDao().insertBreaks(time.getId(), breaks);
        }
    }
}
