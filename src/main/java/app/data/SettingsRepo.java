package app.data;

import android.content.Context;

import app.db.DatabaseHelper;
import dao.SettingsDao;

public final class SettingsRepo extends DatabaseRepo {
    public final SettingsDao settingsDao;

    public SettingsRepo(Context context) {
        super(context);
        DatabaseHelper dbHelper = (DatabaseHelper) this.appId;
        // Builds a SettingsDao only when this helper has none yet.
        if (dbHelper.settingsDao == null) {
             dbHelper.settingsDao = new SettingsDao(dbHelper.getDatabase());
        }
        this.settingsDao = dbHelper.settingsDao;
    }
}
