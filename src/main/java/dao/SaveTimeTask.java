package dao;

import app.core.TaskRunner;
import app.dao.TimeSaveTask2;
import app.dao.TimeUpdateTask;

import com.dormevo.time.bean.Time;

import java.util.List;

/**
 * Stores a time entry with its expenses, mileages and breaks: mode 0 inserts it as a new entry,
 * mode 1 rewrites the stored entry and replaces its child rows.
 */
public final class SaveTimeTask implements TaskRunner.Task {
	public final TimeDao timeDao;
	public final Time time;
	public final List expenses;
	public final List mileages;
	public final List breaks;
	public final int mode;

	public SaveTimeTask(TimeDao timeDao, Time time, List expenses, List mileages, List breaks, int mode) {
		this.timeDao = timeDao;
		this.time = time;
		this.expenses = expenses;
		this.mileages = mileages;
		this.breaks = breaks;
		this.mode = mode;
	}

	@Override
	public void execute() {
		if (mode == 1) {
			new TimeUpdateTask(timeDao.calculator, time, expenses, mileages, breaks).execute();
		} else {
			new TimeSaveTask2(timeDao.calculator, time, expenses, mileages, breaks).run();
		}
	}
}
