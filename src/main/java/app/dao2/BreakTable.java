package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;
import app.format.NumberFormatUtils;

import com.dormevo.time.bean.TimeBreak;

import java.util.ArrayList;
import java.util.List;

/**
 * Breaks of time entries in TIME_BREAK, each linked to its entry by timeId. The invoice copy in
 * INVOICE_BREAK is read with the same columns.
 */
public final class BreakTable extends DatabaseHelper {
	/**
	 * cursorToTimeBreak reads by position, in this order.
	 */
	public static final String[] columns = {"rowid as _id", "timeId", "breakDate", "startTime",
			"endTime", "duration", "rate", "amount", "notes", "paid"};
	public static final String[] COLUMNS = columns;

	public BreakTable(SQLiteDatabase db) {
		super(db);
	}

	public static TimeBreak cursorToTimeBreak(Cursor cursor) {
		TimeBreak timeBreak = new TimeBreak();
		timeBreak.setId(cursor.getLong(0));
		timeBreak.setTimeId(cursor.getLong(1));
		timeBreak.setBreakDate(cursor.getString(2));
		timeBreak.setStartTime(cursor.getString(3));
		timeBreak.setEndTime(cursor.getString(4));
		timeBreak.setDuration(cursor.getInt(5));
		timeBreak.setRate(cursor.getDouble(6));
		timeBreak.setAmount(cursor.getDouble(7));
		timeBreak.setNotes(cursor.getString(8));
		timeBreak.setHasPaid(NumberFormatUtils.isNonZero(cursor.getInt(9)));
		return timeBreak;
	}

	/**
	 * Inserts the break and writes the new rowid back into it.
	 */
	public final void insertBreak(TimeBreak timeBreak) {
		ContentValues values = new ContentValues();
		values.put("timeId", timeBreak.getTimeId());
		values.put("breakDate", timeBreak.getBreakDate());
		values.put("startTime", timeBreak.getStartTime());
		values.put("endTime", timeBreak.getEndTime());
		values.put("duration", timeBreak.getDuration());
		values.put("rate", timeBreak.getRate());
		values.put("amount", timeBreak.getAmount());
		values.put("notes", timeBreak.getNotes());
		values.put("paid", timeBreak.isHasPaid());
		timeBreak.setId(db.insert("TIME_BREAK", null, values));
	}

	/**
	 * Stores every break under the given entry; each break's timeId is set to it first.
	 */
	public final void insertBreaks(long timeId, List<TimeBreak> breaks) {
		for (TimeBreak timeBreak : breaks) {
			timeBreak.setTimeId(timeId);
			insertBreak(timeBreak);
		}
	}

	/**
	 * Deletes all breaks of the entry.
	 */
	public final void deleteByTimeId(long timeId) {
		db.delete("TIME_BREAK", "timeId=?", new String[]{String.valueOf(timeId)});
	}

	/**
	 * The entry's breaks by breakDate, then startTime; empty when it has none.
	 */
	public final List<TimeBreak> loadBreaks(long timeId) {
		List<TimeBreak> list = new ArrayList<>();
		Cursor cursor = db.query(false, "TIME_BREAK", columns, "timeId=?",
				new String[]{String.valueOf(timeId)}, null, null, "breakDate, startTime", null);
		if (cursor.moveToFirst()) {
			do {
				list.add(cursorToTimeBreak(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
}
