/*
 * SQLite open helper whose create step makes the logs table and whose upgrade step reruns that
 * same create statement.
 */
package util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the app's log database (one table of timed messages). */
public final class AppLogDbHelper extends SQLiteOpenHelper {

    public AppLogDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS logs (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF NOT EXISTS makes this rerun a no-op when the table is already there, so an upgrade
        // keeps existing rows and columns as they are.
        onCreate(db);
    }
}
