/*
 * Reads and writes profiles in the PROFILE table: contact details, a registration number, a photo
 * id and a bank account. Unlike the other tables here, rows are selected by an id column rather
 * than rowid. findById filters on id and maps the row with fromCursor. insert leaves id out and
 * stores the rowid returned by the insert as the profile's id.
 */
package app.dao2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.Profile;

import app.db.DatabaseHelper;

public final class ProfileDao extends DatabaseHelper {
  public static final String[] columns =
      {"id", "name", "addr1", "addr2", "addr3", "phone", "fax", "web", "email", "registrationNum",
          "photoId", "bankAccount"};

  public static Profile fromCursor(Cursor cursor) {
    Profile profile = new Profile();
    // Index 0 is the id column itself, read as an int, and index 10 is photoId, read as a long.
    // These positions must match the columns array.
    profile.setId(cursor.getInt(0));
    profile.setName(cursor.getString(1));
    profile.setAddress1(cursor.getString(2));
    profile.setAddress2(cursor.getString(3));
    profile.setAddress3(cursor.getString(4));
    profile.setPhone(cursor.getString(5));
    profile.setFax(cursor.getString(6));
    profile.setWeb(cursor.getString(7));
    profile.setEmail(cursor.getString(8));
    profile.setRegistrationNum(cursor.getString(9));
    profile.setPhotoId(cursor.getLong(10));
    profile.setBankAccount(cursor.getString(11));
    return profile;
  }

  public ProfileDao(SQLiteDatabase mDb) {
    super(mDb);
  }

  public final Profile findById(long id) {
    String where = com.google.android.gms.internal.measurement.e_2.c("id=", id);
    // Returns null when no row has this id. If several rows match, only the first is read.
    Cursor cursor = db.query(false, "PROFILE", columns, where, null, null, null, null, null);
    Profile item = null;
    if (cursor.moveToFirst()) {
      item = fromCursor(cursor);
    }
    cursor.close();
    return item;
  }

  /** Inserts the profile as a new row and writes the new id back into it. */
  public final void insert(Profile profile) {
    // Every column except id is set. The value written back below is the rowid that insert
    // returns, or -1 on error.
    android.content.ContentValues values = new android.content.ContentValues();
    values.put("name", profile.getName());
    values.put("addr1", profile.getAddress1());
    values.put("addr2", profile.getAddress2());
    values.put("addr3", profile.getAddress3());
    values.put("phone", profile.getPhone());
    values.put("fax", profile.getFax());
    values.put("web", profile.getWeb());
    values.put("registrationNum", profile.getRegistrationNum());
    values.put("photoId", profile.getPhotoId());
    values.put("email", profile.getEmail());
    values.put("bankAccount", profile.getBankAccount());
    profile.setId(db.insert("PROFILE", null, values));
  }
}
