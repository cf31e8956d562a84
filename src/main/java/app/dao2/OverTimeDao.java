/*
 * Maps overtime rules between OverTime objects and the OVER_TIME table. Each rule has a name, a
 * type, a value type and up to three hour/rate tiers. fromCursor rebuilds an object from a row
 * selected with the columns array, and insert writes one and sets the new rowid on it.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.OverTime;

import app.db.DatabaseHelper;

public final class OverTimeDao extends DatabaseHelper {

  /**
   * fromCursor reads these by index, so the tiers must stay in the order hour1, rateAmount1, hour2
   * and so on, at positions 4 to 9.
   */
  public static final String[] columns = { "rowid as _id",
      "name", "type", "valueType", "hour1", "rateAmount1", "hour2", "rateAmount2",
      "hour3", "rateAmount3" };

  public static OverTime fromCursor(Cursor cursor) {
    OverTime item = new OverTime();
    item.setId(cursor.getLong(0));
    item.setName(cursor.getString(1));
    item.setType(cursor.getInt(2));
    item.setValueType(cursor.getInt(3));
    item.setHour1(cursor.getFloat(4));
    item.setRateAmount1(cursor.getFloat(5));
    item.setHour2(cursor.getFloat(6));
    item.setRateAmount2(cursor.getFloat(7));
    item.setHour3(cursor.getFloat(8));
    item.setRateAmount3(cursor.getFloat(9));
    return item;
  }

  public OverTimeDao(SQLiteDatabase db) {
  	super(db);
  }

  public final void insert(OverTime overTime) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("name", overTime.getName());
    initialValues.put("type", overTime.getType());
    initialValues.put("valueType", overTime.getValueType());
    initialValues.put("hour1", overTime.getHour1());
    initialValues.put("rateAmount1", overTime.getRateAmount1());
    initialValues.put("hour2", overTime.getHour2());
    initialValues.put("rateAmount2", overTime.getRateAmount2());
    initialValues.put("hour3", overTime.getHour3());
    initialValues.put("rateAmount3", overTime.getRateAmount3());
    // No id is put, so SQLite assigns the rowid. insert returns it, or -1 on error, and either
    // value becomes the object's id.
    long id = db.insert("OVER_TIME", null, initialValues);
    overTime.setId(id);
  }
}
