/*
 * Stores and reads expense rows tied to a time entry through timeId. insertExpenses writes a list
 * under one parent. loadExpenses reads the rows back with expenseColumns and turns each one into
 * an Expense through readExpense, whose cursor indexes follow the order of that array.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;
import com.dormevo.time.bean.Expense;
import app.format.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public final class ExpenseDao extends DatabaseHelper {

    /**
     * Index 0 is the rowid as _id; taxable and nonBillable sit at 12 and 13, which readExpense
     * reads as ints.
     */
    public final static String[] expenseColumns = {
            "rowid as _id",
            "timeId",
            "categoryName",
            "amount",
            "expenseDate",
            "expenseTime",
            "notes",
            "type",
            "amountType",
            "percent",
            "unitPrice",
            "quantity",
            "taxable",
            "nonBillable"};

    public ExpenseDao(SQLiteDatabase db) {
        super(db);
    }

    public static Expense readExpense(Cursor cursor) {
        Expense expense = new Expense();
        expense.setId(cursor.getLong(0));
        expense.setTimeId(cursor.getLong(1));
        expense.setCategoryName(cursor.getString(2));
        expense.setAmount(cursor.getFloat(3));
        expense.setExpenseDate(cursor.getString(4));
        expense.setExpenseTime(cursor.getString(5));
        expense.setNotes(cursor.getString(6));
        expense.setType(cursor.getInt(7));
        expense.setAmountType(cursor.getInt(8));
        expense.setPercent(cursor.getFloat(9));
        expense.setUnitPrice(cursor.getFloat(10));
        expense.setQuantity(cursor.getFloat(11));
        // Booleans were written as 1 or 0, so any nonzero int reads back as true.
        expense.setTaxable(NumberFormatUtils.isNonZero(cursor.getInt(12)));
        expense.setNonBillable(NumberFormatUtils.isNonZero(cursor.getInt(13)));
        return expense;
    }

    public final void insertExpenses(long parentId, List<Expense> expenses) {
        // An empty list writes nothing; each expense is a separate insert, with no transaction
        // opened here.
        for (Expense e : expenses) {
            // Sets the parent id on the caller's Expense objects as well, so they carry the new
            // timeId after the call; their own ids are not updated with the new rowids.
            e.setTimeId(parentId);
            ContentValues values = new ContentValues();
            values.put("timeId", e.getTimeId());
            values.put("categoryName", e.getCategoryName());
            values.put("amount", e.getAmount());
            values.put("expenseDate", e.getExpenseDate());
            values.put("expenseTime", e.getExpenseTime());
            values.put("notes", e.getNotes());
            values.put("type", e.getType());
            values.put("amountType", e.getAmountType());
            values.put("percent", e.getPercent());
            values.put("unitPrice", e.getUnitPrice());
            values.put("quantity", e.getQuantity());
            values.put("taxable", e.isTaxable());
            values.put("nonBillable", e.isNonBillable());

            db.insert("EXPENSE", null, values);
        }
    }

    public final ArrayList<Expense> loadExpenses(long timeId) {
        // Returns an empty list, not null, when the time entry has no expenses.
        ArrayList<Expense> expenses = new ArrayList<>();
        // Sorted by expenseDate first, then by expenseTime within the same date.
        String clause = "timeId=" + timeId;
        String order = "expenseDate, expenseTime";
        Cursor cursor = db.query(false, "EXPENSE", expenseColumns, clause, null, null, null, order, null);
        if (cursor.moveToFirst()) {
            do {
                expenses.add(readExpense(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return expenses;
    }


}
