/*
 * Takes the DatabaseHelper that DatabaseRepo builds, gives it a KeyValueDao on its database if it
 * has none, and keeps that DAO as settingsDao.
 */
package app.data;

import android.content.Context;

import app.db.DatabaseHelper;
import app.dao2.KeyValueDao;

public final class SettingsRepo extends DatabaseRepo {
    public final KeyValueDao settingsDao;

    public SettingsRepo(Context context) {
        super(context);
        DatabaseHelper dbHelper = (DatabaseHelper) this.appId;
        // Builds a KeyValueDao only when this helper has none yet.
        if (dbHelper.keyValueDao == null) {
             dbHelper.keyValueDao = new KeyValueDao(dbHelper.getDatabase());
        }
        this.settingsDao = dbHelper.keyValueDao;
    }
}
