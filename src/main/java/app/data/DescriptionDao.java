/*
 * Exposes the description helper held by the DatabaseHelper. The first DescriptionDao built
 * creates that helper on the DatabaseHelper, and later instances reuse the same object.
 */
package app.data;

import android.content.Context;
import app.db.DatabaseHelper;

public final class DescriptionDao extends DatabaseRepo {
    public final app.dao2.DescriptionDao descriptionHelper;

    public DescriptionDao(Context context) {
        super(context);
        DatabaseHelper databaseHelper = (DatabaseHelper) appId;
        if (databaseHelper.descriptionDao == null) {
            databaseHelper.descriptionDao = new app.dao2.DescriptionDao(databaseHelper.getDatabase());
        }
        descriptionHelper = databaseHelper.descriptionDao;
    }
}
