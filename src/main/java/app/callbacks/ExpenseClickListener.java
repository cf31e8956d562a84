/*
 * Click listener bound to one row of the batch screen's expense list. On tap it opens the expense
 * editor through the activity's expensePickerLauncher, passing the captured expense, that row's
 * position and action code 2.
 */
package app.callbacks;

import android.view.View;

import app.nav.IntentNavigator;

import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Expense;

public final class ExpenseClickListener implements View.OnClickListener {

    private final WorkTimeAddBatchActivity activity;
    private final Expense expense;
    private final int position;

    public ExpenseClickListener(WorkTimeAddBatchActivity activity, Expense expense, int position) {
        this.activity = activity;
        this.expense = expense;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.launchTimeAddExpenseForResult(activity, activity.expensePickerLauncher, expense, position, 2);
    }
}
