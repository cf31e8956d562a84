/*
 * Writes an ExpenseCategory's editable columns back to its EXPENSE_CATEGORY row, matched by the
 * rowid in category.getId(). ExpenseCategoryService.update runs it directly.
 */
package app.dao;

import android.content.ContentValues;

import app.core.TaskRunner;

import com.dormevo.time.bean.ExpenseCategory;

public final class ExpenseCategoryUpdateTask implements TaskRunner.Task {

	public final ExpenseCategoryService service;

	public final ExpenseCategory category;

	public ExpenseCategoryUpdateTask(ExpenseCategoryService service, ExpenseCategory category) {
		this.service = service;
		this.category = category;
	}

	@Override
	public void execute() {
		ContentValues values = new ContentValues();
		values.put("name", category.getName());
		values.put("amount", Float.valueOf(category.getAmount()));
		values.put("type", Integer.valueOf(category.getType()));
		values.put("amountType", Integer.valueOf(category.getAmountType()));
		// The Boolean is bound as 1 or 0, the int form the load task reads back for taxable.
		values.put("taxable", Boolean.valueOf(category.isTaxable()));
		// An id that matches no row updates nothing and raises no error.
		service.categoryDao.db.update("EXPENSE_CATEGORY", values, "rowid=" + category.getId(), null);
	}

}
