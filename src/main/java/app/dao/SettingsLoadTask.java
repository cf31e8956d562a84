package app.dao;

import android.database.Cursor;

import app.core.TaskRunner;
import app.dao2.KeyValueDao;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the PREFERENCE table into the owner's settingMap: key name to {value, type}, the shape
 * PreferenceSaveTask writes.
 */
public final class SettingsLoadTask implements TaskRunner.Task {

    public final SettingsDao owner;

    public SettingsLoadTask(SettingsDao owner) {
        this.owner = owner;
    }

    /**
     * Runs the load on the calling thread; settingMap holds the result afterwards.
     */
    public final void process() {
        run();
    }

    @Override
    public void run() {
        Map<String, String[]> map = new HashMap<>();
        Cursor cursor = owner.table.database.query(false, "PREFERENCE", KeyValueDao.columns, null, null,
                null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                map.put(cursor.getString(0), new String[]{cursor.getString(1), cursor.getString(2)});
            } while (cursor.moveToNext());
        }
        cursor.close();
        owner.settingMap = map;
    }
}
