/*
 * Sets the same status on every TIMES row whose rowid is in ids, one update per id. An empty array
 * changes nothing.
 */
package app.dao;

import android.content.ContentValues;

import app.core.TaskRunner;

public final class TimeStatusUpdateTask implements TaskRunner.Task {

	public final TimeCalculator service;

	public final long[] ids;

	public final short status;

	public TimeStatusUpdateTask(TimeCalculator service, long[] ids, short status) {
		this.service = service;
		this.ids = ids;
		this.status = status;
	}

	@Override
	public void execute() {
		ContentValues values = new ContentValues();
		for (long id : ids) {
			values.put("status", Short.valueOf(status));
			service.timeRepo.db.update("TIMES", values, "rowid=" + id, null);
		}
	}

}
