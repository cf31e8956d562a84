/*
 * Inserts one EXPENSE_CATEGORY row per call, copying the category's name, amount, type, amount
 * type and taxable flag; the returned rowid is not kept.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;
import com.dormevo.time.bean.ExpenseCategory;

public final class ExpenseCategoryDao extends DatabaseHelper {

    public ExpenseCategoryDao(SQLiteDatabase db) {
        super(db);
    }

    public final void insertExpenseCategory(ExpenseCategory e) {
        ContentValues values = new ContentValues();
        values.put("name", e.getName());
        values.put("amount", e.getAmount());
        values.put("type", e.getType());
        values.put("amountType", e.getAmountType());
        // A Boolean in ContentValues is stored by SQLite as 1 or 0.
        values.put("taxable", e.isTaxable());

        db.insert("EXPENSE_CATEGORY", null, values);
    }

}
