/*
 * Replaces the tagIds text of every TIMES row listed in ids with the same string, one update per
 * id. Existing tags are overwritten, not merged.
 */
package app.dao;

import android.content.ContentValues;

import app.core.TaskRunner;

public final class TimeTagUpdateTask implements TaskRunner.Task {

	public final TimeCalculator service;

	public final long[] ids;

	public final String tagIds;

	public TimeTagUpdateTask(TimeCalculator service, long[] ids, String tagIds) {
		this.service = service;
		this.ids = ids;
		this.tagIds = tagIds;
	}

	@Override
	public void execute() {
		ContentValues values = new ContentValues();
		for (long id : ids) {
			values.put("tagIds", tagIds);
			service.timeRepo.db.update("TIMES", values, "rowid=" + id, null);
		}
	}

}
