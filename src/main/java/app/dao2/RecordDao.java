/*
 * Passes the database to DatabaseHelper and declares no columns or queries.
 */
package app.dao2;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;

public final class RecordDao extends DatabaseHelper {
  
  public RecordDao(SQLiteDatabase mDb) {
    super(mDb);
  }
}
