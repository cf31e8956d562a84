/*
 * Checks whether a TIMES row already matches an entry about to be saved. The answer goes into
 * service.loaded, which is true when at least one row matches. Dates, project and client must
 * match exactly. Tags and notes add conditions only when they are non-empty.
 */
package app.dao;

import android.database.Cursor;
import android.text.TextUtils;

import app.core.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public final class TimeDuplicateCheckTask implements TaskRunner.Task {

	public final TimeCalculator service;

	public final String date1;
	public final String date2;
	public final String clientName;
	public final String projectName;
	public final String tagIds;
	public final String notes;
	public final long timeId;

	public TimeDuplicateCheckTask(TimeCalculator service, String date1, String date2, String clientName, String projectName, String tagIds, String notes) {
		super();
		this.service = service;
		this.date1 = date1;
		this.date2 = date2;
		this.clientName = clientName;
		this.projectName = projectName;
		this.tagIds = tagIds;
		this.notes = notes;
		this.timeId = 0;
	}


	@Override
	public void execute() {
		// an entry counts as duplicate when dates, project and client match, plus tags and notes when given
		List<String> args = new ArrayList<>();
		String where = " where date1=? and date2=? and projectName=? and clientName=?";
		// String.valueOf turns a null argument into the text "null", so a null value matches only
		// rows that hold that text.
		args.add(String.valueOf(date1));
		args.add(String.valueOf(date2));
		args.add(String.valueOf(projectName));
		args.add(String.valueOf(clientName));
		// Empty or null tags or notes drop their condition. For example, notes "" still matches a
		// row whose notes are "lunch".
		if (!TextUtils.isEmpty(tagIds)) {
			where = where + " and tagIds = ?";
			args.add(tagIds);
		}
		if (!TextUtils.isEmpty(notes)) {
			where = where + " and notes=?";
			args.add(notes);
		}
		String sql = "select rowid from TIMES" + (timeId != 0 ? where + " and rowid!=" + timeId : where);
		Cursor cursor = service.timeRepo.db.rawQuery(sql, args.toArray(new String[0]));
		int count = cursor.getCount();
		cursor.close();
		service.loaded = count > 0;
	}

}
