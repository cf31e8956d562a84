/*
 * When the dialog returns a result, deletes the EXPENSE_CATEGORY row whose rowid equals the
 * current expense's id, then finishes the activity.
 */
package app.actions;

import com.dormevo.time.ExpenseAddActivity;

import app.dao.ExpenseCategoryService;
import app.dialog.TitledDialog;

public class ExpenseCategoryDeleteListener implements TitledDialog.OnResultListener {

	public final ExpenseAddActivity activity;

	public ExpenseCategoryDeleteListener(ExpenseAddActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResult(Object object) {
		ExpenseAddActivity expenseActivity = this.activity;
		ExpenseCategoryService expenseManager = expenseActivity.expenseManager;
		// The id comes from the activity's expense object; the dialog's result is not read.
		long id = expenseActivity.expense.getId();
		Object connection = expenseManager.database;
		expenseManager.categoryDao.database.delete("EXPENSE_CATEGORY", "rowid=" + id, null);
		expenseActivity.finish();
	}
}
