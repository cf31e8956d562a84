package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.TimerTime;

import app.db.DatabaseHelper;

/**
 * DAO of the TIMER table, which holds the running punch timer of a time entry, one row per timeId.
 */
public final class TimerDao extends DatabaseHelper {
	public static final String[] COLUMNS = { "timeId", "timeFirstStart", "timeLastEnd", "timeTotalDuration",
			"breakStart", "breakEnd", "breakTotalDuration", "punchState", "projectId", "projectName", "clientId",
			"clientName", "mileageStart", "mileageNotes", "breakNotes", "location" };

	public TimerDao(SQLiteDatabase db) {
		super(db);
	}

	/**
	 * Reads a row selected with COLUMNS, by position.
	 */
	public static TimerTime fromCursor(Cursor cursor) {
		TimerTime timer = new TimerTime();
		timer.setTimeId(cursor.getLong(0));
		timer.setTimeFirstStart(cursor.getLong(1));
		timer.setTimeLastEnd(cursor.getLong(2));
		timer.setTimeTotalDuration(cursor.getLong(3));
		timer.setBreakStart(cursor.getLong(4));
		timer.setBreakEnd(cursor.getLong(5));
		timer.setBreakTotalDuration(cursor.getLong(6));
		timer.setPunchState(cursor.getInt(7));
		timer.setProjectId(cursor.getLong(8));
		timer.setProjectName(cursor.getString(9));
		timer.setClientId(cursor.getLong(10));
		timer.setClientName(cursor.getString(11));
		timer.setMileageStart(cursor.getDouble(12));
		timer.setMileageNotes(cursor.getString(13));
		timer.setBreakNotes(cursor.getString(14));
		timer.setLocation(cursor.getString(15));
		return timer;
	}

	/**
	 * The timer of the time entry, or null when that entry has no timer row.
	 */
	public final TimerTime getTimer(long timeId) {
		Cursor cursor = db.query(false, "TIMER", COLUMNS, "timeId=?", new String[] { String.valueOf(timeId) }, null,
				null, null, null);
		TimerTime timer = cursor.moveToFirst() ? fromCursor(cursor) : null;
		cursor.close();
		return timer;
	}

	/**
	 * Stores the notes of the current break.
	 */
	public final void updateNotes(long timeId, String notes) {
		ContentValues values = new ContentValues();
		values.put("breakNotes", notes);
		db.update("TIMER", values, "timeId=?", new String[] { String.valueOf(timeId) });
	}

	public final void updateBreakStart(long timeId, long breakStart) {
		ContentValues values = new ContentValues();
		values.put("breakStart", breakStart);
		db.update("TIMER", values, "timeId=?", new String[] { String.valueOf(timeId) });
	}

	/**
	 * Stores the client the timer runs for.
	 */
	public final void updateClientName(String clientName, long timeId, long clientId) {
		ContentValues values = new ContentValues();
		values.put("clientName", clientName);
		values.put("clientId", clientId);
		db.update("TIMER", values, "timeId=?", new String[] { String.valueOf(timeId) });
	}

	/**
	 * Stores the project the timer runs for.
	 */
	public final void updateProjectName(String projectName, long timeId, long projectId) {
		ContentValues values = new ContentValues();
		values.put("projectName", projectName);
		values.put("projectId", projectId);
		db.update("TIMER", values, "timeId=?", new String[] { String.valueOf(timeId) });
	}
}
