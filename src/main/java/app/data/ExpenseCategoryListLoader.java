/*
 * Reads all expense categories into ExpenseCategory beans, with their amount, type, amount type
 * and taxable flag, in the order the caller gives. It runs as a result task for AsyncTaskRunner.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import com.dormevo.time.bean.ExpenseCategory;

import java.util.ArrayList;

import app.task.AsyncTaskRunner;

public final class ExpenseCategoryListLoader implements AsyncTaskRunner.ResultTask {
    public final ExpenseCategoryDataStore dataAccess;
    /**
     * Raw ORDER BY clause passed straight to the query; null leaves the row order to SQLite.
     */
    public final String sortOrder;

    public ExpenseCategoryListLoader(ExpenseCategoryDataStore dataAccess, String sortOrder) {
        this.dataAccess = dataAccess;
        this.sortOrder = sortOrder;

    }

    @Override
    public final Object call() {
        BaseDao dao = this.dataAccess.expenseCategoryDao;
        dao.getClass();
        ArrayList list = new ArrayList();
        // The order of this column list fixes the cursor indexes read below: 0 id, 1 name, 2
        // amount, 3 type, 4 amountType, 5 taxable.
        Cursor cursor = ((SQLiteDatabase) dao.database).query(false, "EXPENSE_CATEGORY", new String[]{"rowid as _id", "name", "amount", "type", "amountType", "taxable"}, null, null, null, null, this.sortOrder, null);
        if (cursor.moveToFirst()) {
            do {
                ExpenseCategory category = new ExpenseCategory();
                category.setId(cursor.getLong(0));
                category.setName(cursor.getString(1));
                category.setAmount(cursor.getFloat(2));
                category.setType(cursor.getInt(3));
                category.setAmountType(cursor.getInt(4));
                // taxable is read as an integer, and any non-zero value, such as 1, maps to true.
                category.setTaxable(cursor.getInt(5) != 0);
                list.add(category);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }
}
