package app.dao2;

import android.database.sqlite.SQLiteDatabase;

/**
 * The WORK_ADJUST DAO under the name the session and the time calculator use for it.
 */
public final class WorkAdjustCursorMapper extends WorkAdjustDao {
	public WorkAdjustCursorMapper(SQLiteDatabase db) {
		super(db);
	}
}
