package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.dao2.TimeTrackerDatabase;
import base.BaseDao;

/**
 * A table DAO is made on an open connection. A session is made without one: it acquires the
 * shared connection of timetracker.db on first use and makes each DAO on it once.
 */
public class DatabaseHelper extends BaseDao {
	public SQLiteDatabase db;

	public DatabaseHelper() {
	}

	public DatabaseHelper(SQLiteDatabase db) {
		this.db = db;
		this.database = db;
	}

	public final SQLiteDatabase getDatabase() {
		if (database == null) {
			database = TimeTrackerDatabase.getInstance().acquireDatabase();
			db = database;
		}
		return database;
	}
}
