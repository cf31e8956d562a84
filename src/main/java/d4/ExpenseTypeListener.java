package d4;

import android.widget.RadioGroup;

import com.dormevo.time.AddExpenseCategoryActivity;
import com.dormevo.time.R;

/**
 * Sets the category type from the checked radio button (0 expense, 1 deduction) and titles the
 * screen to match. Any other id leaves both unchanged.
 */
public final class ExpenseTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final AddExpenseCategoryActivity activity;

    public ExpenseTypeListener(AddExpenseCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbExpense) {
            activity.category.setType(0);
            activity.setTitle(R.string.lbExpense);
        } else if (checkedId == R.id.rbDeduction) {
            activity.category.setType(1);
            activity.setTitle(R.string.deduction);
        }
    }
}
