package app.data;

import android.content.Context;

import app.dao2.ExpenseCategoryDao;
import app.db.DatabaseHelper;

/**
 * Exposes the expense category DAO taken from the shared database helper.
 */
public final class ExpenseCategoryDataStore extends DatabaseRepo {
    public final ExpenseCategoryDao expenseCategoryDao;

    public ExpenseCategoryDataStore(Context context) {
        super(context);
        DatabaseHelper databaseHelper = (DatabaseHelper) appId;
        // Made once and kept on the helper, so stores on the same helper share it.
        if (databaseHelper.expenseCategoryDao == null) {
            databaseHelper.expenseCategoryDao = new ExpenseCategoryDao(databaseHelper.getDatabase());
        }
        expenseCategoryDao = databaseHelper.expenseCategoryDao;
    }
}
