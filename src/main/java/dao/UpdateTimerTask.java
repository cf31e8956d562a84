package dao;

import app.core.TaskRunner;
import app.data.TimeStartUpdateTask;
import app.data.TimerBreakUpdater;
import app.data.TimerRepository;

/**
 * Changes a running timer: mode 1 moves its first start to value (epoch ms, the TIMES row too),
 * mode 0 sets its break total to value (ms).
 */
public final class UpdateTimerTask implements TaskRunner.Task {
	public final TimerRepository timerDao;
	public final long timeId;
	public final long value;
	public final int mode;

	public UpdateTimerTask(TimerRepository timerDao, long timeId, long value, int mode) {
		this.timerDao = timerDao;
		this.timeId = timeId;
		this.value = value;
		this.mode = mode;
	}

	@Override
	public void execute() {
		if (mode == 1) {
			new TimeStartUpdateTask(timerDao, timeId, value).run();
		} else {
			new TimerBreakUpdater(timerDao, timeId, value).execute();
		}
	}
}
