/*
 * Sets the edited entry's type from the checked radio button, 0 for an expense and 1 for a
 * deduction, and retitles the screen to match.
 */
package app.project.listeners;

import android.widget.RadioGroup;

import com.dormevo.time.ExpenseAddActivity;
import com.dormevo.time.R;

public final class ExpenseAddTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final ExpenseAddActivity activity;

    public ExpenseAddTypeListener(ExpenseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, changes neither the type
        // nor the title.
        switch (checkedId) {
            case R.id.rbExpense:
                activity.expense.setType(0);
                activity.setTitle(R.string.lbExpense);
                break;
            case R.id.rbDeduction:
                activity.expense.setType(1);
                activity.setTitle(R.string.deduction);
                break;
        }
    }
}
