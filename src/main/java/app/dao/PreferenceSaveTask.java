/*
 * Replaces every stored preference with the given map, as a TaskRunner task. It deletes all
 * PREFERENCE rows, then inserts one row per map entry.
 */
package app.dao;

import android.content.ContentValues;

import app.db.DatabaseHelper;
import app.core.TaskRunner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PreferenceSaveTask implements TaskRunner.Task {

    public final SettingsDao owner;

    /**
     * Keys are preference names. Each value must be a String array with at least two elements, the
     * value and then the type; otherwise run() throws ClassCastException or
     * ArrayIndexOutOfBoundsException.
     */
    public final Map prefs;

    public PreferenceSaveTask(SettingsDao settingsDao, HashMap hashMap) {
        owner = settingsDao;
        prefs = hashMap;
    }

    @Override
    public void run() {
        SettingsDao coord = owner;
        Map options = prefs;

        // A null where clause deletes every row, so keys missing from the map are gone afterwards.
        coord.table.database.delete("PREFERENCE", null, null);

        DatabaseHelper dbHelper = coord.table;
        dbHelper.getClass();

        Iterator iter = options.entrySet().iterator();
        ContentValues cv = new ContentValues();

        while (iter.hasNext()) {
            Map.Entry entryItem = (Map.Entry) iter.next();
            String[] values = (String[]) entryItem.getValue();

            // One ContentValues is reused, so it is cleared to keep the previous entry's values
            // out of this row.
            cv.clear();
            cv.put("keyName", (String) entryItem.getKey());
            cv.put("keyValue", values[0]);
            cv.put("type", values[1]);

            dbHelper.database.insert("PREFERENCE", null, cv);
        }
    }
}
