package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;

import com.dormevo.time.bean.WorkAdjust;

/**
 * Work adjustments in WORK_ADJUST: named changes to worked time or amount, keyed by rowid.
 */
public class WorkAdjustDao extends DatabaseHelper {
	/**
	 * fromCursor reads by position, in this order.
	 */
	public static final String[] columns = {"rowid as _id", "name", "type", "adjustType",
			"adjustValue"};
	public static final String[] COLUMNS = columns;

	public WorkAdjustDao(SQLiteDatabase db) {
		super(db);
	}

	public static WorkAdjust fromCursor(Cursor cursor) {
		WorkAdjust item = new WorkAdjust();
		item.setId(cursor.getLong(0));
		item.setName(cursor.getString(1));
		item.setType(cursor.getInt(2));
		item.setAdjustType(cursor.getInt(3));
		item.setAdjustValue(cursor.getFloat(4));
		return item;
	}

	/**
	 * Inserts the adjustment and writes the new rowid back into it.
	 */
	public final void insert(WorkAdjust item) {
		ContentValues values = new ContentValues();
		values.put("name", item.getName());
		values.put("type", item.getType());
		values.put("adjustType", item.getAdjustType());
		values.put("adjustValue", item.getAdjustValue());
		item.setId(db.insert("WORK_ADJUST", null, values));
	}
}
