/*
 * Reads every EXPENSE_CATEGORY row, in the order the caller gives, into ExpenseCategory beans and
 * stores the list in service.categories. ExpenseCategoryService.getCategories calls execute
 * directly and then returns that field, so the list is in place before the caller sees it.
 */
package app.dao;

import android.database.Cursor;

import app.core.TaskRunner;

import app.format.NumberFormatUtils;

import com.dormevo.time.bean.ExpenseCategory;

import java.util.ArrayList;

public final class ExpenseCategoryLoadTask implements TaskRunner.Task {

	public final ExpenseCategoryService service;

	/**
	 * Passed straight to the query as its ORDER BY clause, so the caller controls the sort.
	 */
	public final String orderBy;

	public ExpenseCategoryLoadTask(ExpenseCategoryService service, String orderBy) {
		this.service = service;
		this.orderBy = orderBy;
	}

	@Override
	public void execute() {
		ArrayList<ExpenseCategory> list = new ArrayList<>();
		// The getters below read columns by position, so this projection's order must match
		// indexes 0 to 5.
		Cursor cursor = service.categoryDao.db.query(false, "EXPENSE_CATEGORY",
				new String[]{"rowid as _id", "name", "amount", "type", "amountType", "taxable"}, null, null, null, null,
				orderBy, null);
		if (cursor.moveToFirst()) {
			do {
				ExpenseCategory category = new ExpenseCategory();
				category.setId(cursor.getLong(0));
				category.setName(cursor.getString(1));
				category.setAmount(cursor.getFloat(2));
				category.setType(cursor.getInt(3));
				category.setAmountType(cursor.getInt(4));
				category.setTaxable(NumberFormatUtils.isNonZero(cursor.getInt(5)));
				list.add(category);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// The field is replaced only after the whole cursor is read. An empty table gives an empty
		// list, not null.
		service.categories = list;
	}

}
