/*
 * Replaces the stored preferences with the given map: it first deletes every PREFERENCE row, then
 * inserts one row per map entry. It can run on either AsyncTaskRunner or app.core.TaskRunner.
 */
package app.data;

import base.BaseDao;

import app.task.AsyncTaskRunner;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PreferenceSaveTask implements AsyncTaskRunner.Task, app.core.TaskRunner.Task {
    public final PreferenceDataStore dataAccess;
    /**
     * Keys are key names. Each value must be a String[] with the value at 0 and the type at 1, as
     * PreferenceLoadTask builds it; any other value type throws ClassCastException.
     */
    public final HashMap preferences;

    public PreferenceSaveTask(PreferenceDataStore dataAccess, HashMap preferences) {
        this.dataAccess = dataAccess;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        BaseDao dao = this.dataAccess.preferenceDao;
        ((SQLiteDatabase) dao.database).delete("PREFERENCE", (String) null, (String[]) null);
        Iterator iterator = this.preferences.entrySet().iterator();
        dao.getClass();
        ContentValues values = new ContentValues();
        while (true) {
            boolean next = iterator.hasNext();
            // Stays null and is passed to insert as its nullColumnHack.
            Object o = null;
            if (!next) {
                break;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            String[] str = (String[]) entry.getValue();
            String keyName = (String) entry.getKey();
            // One ContentValues object is reused, so it is cleared before each entry.
            values.clear();
            values.put("keyName", keyName);
            values.put("keyValue", str[0]);
            values.put("type", str[1]);
            ((SQLiteDatabase) dao.database).insert("PREFERENCE", (String) o, values);
        }
    }
}
