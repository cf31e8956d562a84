/*
 * Reads the whole PREFERENCE table into a HashMap from key name to a two-element array of value
 * and type. This is the same shape that PreferenceSaveTask writes back.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import app.dao2.KeyValueDao;

import java.util.HashMap;

import app.task.AsyncTaskRunner;

public final class PreferenceLoadTask implements AsyncTaskRunner.ResultTask {
	public final PreferenceDataStore dataAccess;

	public PreferenceLoadTask(PreferenceDataStore dataAccess) {
		this.dataAccess = dataAccess;
	}

	@Override
	public final Object call() {
        BaseDao dao = this.dataAccess.preferenceDao;
        dao.getClass();
        HashMap map = new HashMap();
        // No selection and no order: every row is read, and when key names repeat, the last row
        // read wins in the map.
        Cursor cursor = ((SQLiteDatabase) dao.database).query(false, "PREFERENCE", KeyValueDao.columns, null, null, null, null, null, null);
        if(cursor.moveToFirst()) {
            do {
                // Index 0 is the key, and 1 and 2 are value and type. This follows the order of
                // KeyValueDao.columns.
                String[] keyValue = {cursor.getString(1), cursor.getString(2)};
                map.put(cursor.getString(0), keyValue);
            } while(cursor.moveToNext());
        }

        cursor.close();
        // An empty table returns an empty map, not null.
        return map;
	}
}
