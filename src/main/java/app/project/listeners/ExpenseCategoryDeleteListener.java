/*
 * On delete confirmation in the expense editor, removes the EXPENSE_CATEGORY row whose rowid
 * equals the edited expense's id, then closes the screen.
 */
package app.project.listeners;

import com.dormevo.time.ExpenseAddActivity;
import app.db.DatabaseHelper;
import app.dialog.ActionDialog;

public final class ExpenseCategoryDeleteListener implements ActionDialog.OnConfirmListener {

    public final ExpenseAddActivity activity;

    public ExpenseCategoryDeleteListener(ExpenseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        long id = activity.expense.getId();
        DatabaseHelper helper = activity.expenseManager.categoryDao;
        // The delete runs on the calling thread and completes before finish is called.
        helper.database.delete("EXPENSE_CATEGORY", "rowid=" + id, null);
        activity.finish();
    }
}
