package app.data;

import android.content.Context;

import app.db.DatabaseHelper;
import app.dao2.ExpenseDao;

/**
 * Gives the screens the expense DAO of a shared DatabaseHelper session.
 */
public final class ExpenseRepository extends DatabaseRepo {
    public final ExpenseDao dao;

    public ExpenseRepository(Context context) {
        super(context);
        dao = ((DatabaseHelper) dbHelper).getExpenseDao();
    }
}
