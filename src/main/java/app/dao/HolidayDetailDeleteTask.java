/*
 * Deletes the HOLIDAY_DETAIL row whose id column equals the given id, through holidayDao's
 * database. An unknown id deletes nothing.
 */
package app.dao;

import app.core.TaskRunner;

public final class HolidayDetailDeleteTask implements TaskRunner.Task {

	public final HolidayDetailService service;

	public final long id;

	public HolidayDetailDeleteTask(HolidayDetailService service, long id) {
		this.service = service;
		this.id = id;
	}

	@Override
	public void execute() {
		service.holidayDao.db.delete("HOLIDAY_DETAIL", "id=" + id, null);
	}

}
