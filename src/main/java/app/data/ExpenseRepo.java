package app.data;

import android.content.Context;

import app.dao2.ExpenseDao;
import app.db.DatabaseHelper;

/**
 * Exposes the expense DAO taken from the shared database helper.
 */
public final class ExpenseRepo extends DatabaseRepo {
    public final ExpenseDao expenseHelper;

    public ExpenseRepo(Context context) {
        super(context);
        expenseHelper = ((DatabaseHelper) appId).getExpenseDao();
    }
}
