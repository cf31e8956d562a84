/*
 * Repository that exposes the key-value DAO used for stored preferences, reusing the one instance
 * kept on the shared DatabaseHelper.
 */
package app.data;

import app.db.DatabaseHelper;
import app.dao2.KeyValueDao;

import android.content.Context;

public final class PreferenceDataStore extends DatabaseRepo {
    public final KeyValueDao preferenceDao;

    public PreferenceDataStore(Context context) {
        super(context);
        // appId, inherited from DatabaseRepo, holds the helper; the cast fails if it holds any
        // other type.
        DatabaseHelper databaseHelper = (DatabaseHelper) appId;
        // the preference DAO is created once and cached on the helper
        if (databaseHelper.keyValueDao == null) {
            databaseHelper.keyValueDao = new KeyValueDao(databaseHelper.getDatabase());
        }

        this.preferenceDao = databaseHelper.keyValueDao;
    }
}
