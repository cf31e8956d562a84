/*
 * Writes an edited ExpenseCategory back to its EXPENSE_CATEGORY row, matched by rowid, as a task
 * for AsyncTaskRunner.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import com.dormevo.time.bean.ExpenseCategory;

import app.task.AsyncTaskRunner;

public final class ExpenseCategoryUpdateTask implements AsyncTaskRunner.Task {
    public final ExpenseCategoryDataStore dataAccess;
    public final ExpenseCategory category;

    public ExpenseCategoryUpdateTask(ExpenseCategoryDataStore dataAccess,
                                     ExpenseCategory category) {
        this.dataAccess = dataAccess;
        this.category = category;
    }

    @Override
    public final void run() {
        BaseDao categoryDao = dataAccess.expenseCategoryDao;
        // Throws NullPointerException here if the DAO is missing, before any values are built.
        categoryDao.getClass();
        ContentValues values = new ContentValues();
        values.put("name", this.category.getName());
        values.put("amount", this.category.getAmount());
        values.put("type", this.category.getType());
        values.put("amountType", this.category.getAmountType());
        // Stored as a boolean, which ExpenseCategoryListLoader reads back as an int and treats as
        // true when non-zero. An id that matches no row changes nothing, because the count
        // returned by update is ignored.
        values.put("taxable", this.category.isTaxable());
        ((SQLiteDatabase) categoryDao.database).update("EXPENSE_CATEGORY", values, "rowid=" + category.getId(), (String[]) null);
    }

}
