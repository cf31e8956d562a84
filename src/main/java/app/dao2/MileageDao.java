/*
 * Stores and reads mileage entries tied to a time record in the MILEAGE table. insertAll stamps
 * each entry with the given timeId and writes it as a row. listByTimeId reads that timeId's rows
 * back in date and time order and turns each one into a Mileage through fromCursor. fromCursor
 * reads by position, so it depends on the order of the columns array.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.format.NumberFormatUtils;

import com.dormevo.time.bean.Mileage;

import app.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public final class MileageDao extends DatabaseHelper {
  /**
   * Order matters here: fromCursor reads index 0 as the id (rowid aliased to _id) and index 11 as
   * nonBillable, so a column added, removed or moved here must be matched there.
   */
  public static final String[] columns =
      {"rowid as _id", "timeId", "mileageDate", "mileageTime", "startMileage", "endMileage",
          "mileage", "rate", "amount", "notes", "taxable", "nonBillable"};

  public static Mileage fromCursor(Cursor cursor) {
    Mileage item = new Mileage();
    item.setId(cursor.getLong(0));
    item.setTimeId(cursor.getLong(1));
    item.setMileageDate(cursor.getString(2));
    item.setMileageTime(cursor.getString(3));
    item.setStartMileage(cursor.getDouble(4));
    item.setEndMileage(cursor.getDouble(5));
    item.setMileage(cursor.getDouble(6));
    item.setRate(cursor.getDouble(7));
    item.setAmount(cursor.getDouble(8));
    item.setNotes(cursor.getString(9));
    // taxable and nonBillable are read back as ints and turned into booleans through isNonZero,
    // while insertAll writes them as booleans.
    item.setTaxable(NumberFormatUtils.isNonZero(cursor.getInt(10)));
    item.setNonBillable(NumberFormatUtils.isNonZero(cursor.getInt(11)));
    return item;
  }

  public MileageDao(SQLiteDatabase db) {
    super(db);
  }

  public final void insertAll(long timeId, List<Mileage> mileageList) {
    for (Mileage mileage : mileageList) {
      // This changes the caller's objects: each entry's timeId is overwritten before it is
      // written, and its id is not set from the insert.
      mileage.setTimeId(timeId);
      ContentValues initialValues = new ContentValues();
      initialValues.put("timeId", mileage.getTimeId());
      initialValues.put("mileageDate", mileage.getMileageDate());
      initialValues.put("mileageTime", mileage.getMileageTime());
      initialValues.put("startMileage", mileage.getStartMileage());
      initialValues.put("endMileage", mileage.getEndMileage());
      initialValues.put("mileage", mileage.getMileage());
      initialValues.put("rate", mileage.getRate());
      initialValues.put("amount", mileage.getAmount());
      initialValues.put("notes", mileage.getNotes());
      initialValues.put("taxable", mileage.isTaxable());
      initialValues.put("nonBillable", mileage.isNonBillable());
      // The rowid that insert returns, or -1 on error, is not used. An empty list inserts nothing.
      db.insert("MILEAGE", null, initialValues);
    }
  }

  public final ArrayList<Mileage> listByTimeId(long timeId) {
    ArrayList<Mileage> items = new ArrayList<>();
    String where = com.google.android.gms.internal.measurement.e_2.c("timeId=", timeId);
    String orderBy = "mileageDate, mileageTime";
    // Ordering by date and then time keeps one day's entries in time order within the list.
    Cursor cursor = db.query(false, "MILEAGE", columns, where, null, null, null, orderBy, null);

    // moveToFirst is false when nothing matches, so an unknown timeId gives an empty list, not
    // null.
    if (cursor.moveToFirst()) {
      do {
        Mileage item = fromCursor(cursor);
        items.add(item);
      } while (cursor.moveToNext());
    }
    cursor.close();
    return items;
  }
}
