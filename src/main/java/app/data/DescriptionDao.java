package app.data;

import app.core.AppContext;
import app.db.DatabaseHelper;
import app.helper.DescriptionHelper;

public final class DescriptionDao extends DatabaseRepo {
    public final DescriptionHelper descriptionHelper;

    public DescriptionDao(AppContext context) {
        super(context);
        DatabaseHelper databaseHelper = (DatabaseHelper) appId;
        if (databaseHelper.descriptionHelper == null) {
            databaseHelper.descriptionHelper = new DescriptionHelper(databaseHelper.getDatabase());
        }
        descriptionHelper = databaseHelper.descriptionHelper;
    }
}
