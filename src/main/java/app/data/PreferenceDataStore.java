package app.data;

import app.db.DatabaseHelper;
import dao.PreferenceDao;

import android.content.Context;

public final class PreferenceDataStore extends DatabaseRepo {
    public final PreferenceDao preferenceDao;

    public PreferenceDataStore(Context context) {
        super(context);
        DatabaseHelper databaseHelper = (DatabaseHelper) appId;
        // the preference DAO is created once and cached on the helper
        if (databaseHelper.preferenceDao == null) {
            databaseHelper.preferenceDao = new PreferenceDao(databaseHelper.getDatabase());
        }

        // Reads the cached instance, so stores built on the same helper share one DAO.
        this.preferenceDao = databaseHelper.preferenceDao;
    }
}
