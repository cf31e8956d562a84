package base;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.TimeAddExpenseActivity;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.ExpenseCategory;

/**
 * Takes the category picked in the category list: the expense gets its name, type, amount type,
 * taxable flag and amount (as unit price, percent or amount, by amount type), and the screen is
 * refreshed.
 */
public final class ExpenseResultCallback implements ActivityResultCallback<ActivityResult> {

    public final TimeAddExpenseActivity activity;

    public ExpenseResultCallback(TimeAddExpenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        ExpenseCategory category = data.getExtras().getParcelable("bean");
        if (category == null) {
            return;
        }
        Expense expense = activity.expense;
        expense.setCategoryName(category.getName());
        expense.setAmountType(category.getAmountType());
        expense.setType(category.getType());
        expense.setTaxable(category.isTaxable());
        if (expense.getAmountType() == 2) {
            expense.setUnitPrice(category.getAmount());
        } else if (expense.getAmountType() == 1) {
            expense.setPercent(category.getAmount());
        } else {
            expense.setAmount(category.getAmount());
        }
        activity.taxableSwitch.setChecked(expense.isTaxable());
        activity.categoryValue.setError(null);
        activity.updateViews();
    }
}
