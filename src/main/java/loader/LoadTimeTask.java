package loader;

import app.core.TaskRunner;
import app.dao.TimeDetailLoadTask;

import com.dormevo.time.bean.Time;

import dao.TimeDao;

/**
 * Loads a stored time entry's details (expenses, mileages, breaks, project and client) into it;
 * kind 18 is the time editor's load.
 */
public final class LoadTimeTask implements TaskRunner.Task {
	public final int kind;
	public final TimeDao timeDao;
	public final Time time;

	public LoadTimeTask(int kind, TimeDao timeDao, Time time) {
		this.kind = kind;
		this.timeDao = timeDao;
		this.time = time;
	}

	@Override
	public void execute() {
		switch (kind) {
			case 18:
				new TimeDetailLoadTask(timeDao.calculator, time).execute();
				break;
			default:
				throw new IllegalArgumentException("Unknown load kind " + kind);
		}
	}
}
