/*
 * Deletes the time entry with the given id by passing it to service.timeRepo.delete.
 */
package app.dao;

import app.core.TaskRunner;

public final class TimeDeleteTask implements TaskRunner.Task {

	public final TimeCalculator service;

	public final long id;

	public TimeDeleteTask(TimeCalculator service, long id) {
		this.service = service;
		this.id = id;
	}

	@Override
	public void execute() {
		service.timeRepo.delete(id);
	}

}
