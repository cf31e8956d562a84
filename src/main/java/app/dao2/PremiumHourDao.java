/*
 * Moves premium-hour rules between PremiumHour objects and the PREMIUM_HOUR table. Each rule has a
 * name, a value type, a rate, start and end times and a week string. fromCursor reads a row by the
 * positions of the columns array, and insert writes an object and stores the returned rowid as its
 * id.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.PremiumHour;

import app.db.DatabaseHelper;

public final class PremiumHourDao extends DatabaseHelper {
  public static final String[] columns =
      {"rowid as _id", "name", "valueType", "rateAmount", "startTime", "endTime", "week"};

  public static PremiumHour fromCursor(Cursor cursor) {
    PremiumHour item = new PremiumHour();
    item.setId(cursor.getLong(0));
    item.setName(cursor.getString(1));
    item.setValueType(cursor.getInt(2));
    item.setRateAmount(cursor.getFloat(3));
    item.setStartTime(cursor.getString(4));
    item.setEndTime(cursor.getString(5));
    item.setWeek(cursor.getString(6));
    return item;
  }
  
  public PremiumHourDao(SQLiteDatabase mDb) {
    super(mDb);
  }

  public final void insert(PremiumHour item) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("name", item.getName());
    initialValues.put("valueType", item.getValueType());
    initialValues.put("rateAmount", item.getRateAmount());
    initialValues.put("startTime", item.getStartTime());
    initialValues.put("endTime", item.getEndTime());
    initialValues.put("week", item.getWeek());
    // No id is put, so SQLite assigns the rowid. On error insert returns -1, and that becomes the
    // id.
    long id = db.insert("PREMIUM_HOUR", null, initialValues);
    item.setId(id);
  }
}
