/*
 * Saves a time entry through timeRepo, then marks its project (by id) and its client (by name) as
 * recently used, with the current time in milliseconds.
 */
package app.dao;

import app.core.TaskRunner;


import com.dormevo.time.bean.Time;

import java.util.Calendar;

public final class TimeSaveTask implements TaskRunner.Task {

	public final TimeCalculator service;

	public final Time time;

	public TimeSaveTask(TimeCalculator service, Time time) {
		this.service = service;
		this.time = time;
	}

	@Override
	public void execute() {
		service.timeRepo.save(time);
		service.projectRepo.updateRecentUsed(time.getProjectId(), Calendar.getInstance().getTimeInMillis());
		// The client is found by name.
		service.clientRepo.updateRecentUsed(Calendar.getInstance().getTimeInMillis(), time.getClientName());
	}

}
