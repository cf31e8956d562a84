/*
 * A DatabaseHelper over the given connection that adds nothing but its constructor.
 */
package app.dao2;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;

public final class UnusedDao extends DatabaseHelper {
    public UnusedDao(SQLiteDatabase db) {
        super(db);
    }
}
