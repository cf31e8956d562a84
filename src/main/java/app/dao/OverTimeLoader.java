package app.dao;

import android.database.Cursor;

import app.core.TaskRunner;

import com.dormevo.time.bean.OverTime;

import java.util.HashMap;

/**
 * Loads every overtime rule into service.overTimeMap. The key is the id as a decimal string, so
 * id 7 is stored under "7".
 */
public final class OverTimeLoader implements TaskRunner.Task {

	public final OverTimeDao service;

	public OverTimeLoader(OverTimeDao service) {
		this.service = service;
	}

	@Override
	public void execute() {
		HashMap<String, OverTime> map = new HashMap<>();
		Cursor cursor = service.table.db.query(false, "OVER_TIME", app.dao2.OverTimeDao.columns, null, null, null, null,
				"type asc, name COLLATE NOCASE", null);
		if (cursor.moveToFirst()) {
			do {
				OverTime overTime = app.dao2.OverTimeDao.fromCursor(cursor);
				map.put("" + overTime.getId(), overTime);
			} while (cursor.moveToNext());
		}
		cursor.close();
		service.overTimeMap = map;
	}
}
