/*
 * Names three key/value columns and passes the database to DatabaseHelper; it runs no queries.
 */
package app.dao2;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;

public final class KeyValueDao extends DatabaseHelper {
  public static final String[] columns = {"keyName", "keyValue", "type"};

  public KeyValueDao(SQLiteDatabase mDb) {
    super(mDb);
  }
}
