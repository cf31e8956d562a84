/*
 * Keeps an expense's amount type in step with the selected chip and shows only the input field
 * that matches it.
 */
package app.actions;

import android.view.View;

import com.dormevo.time.ExpenseAddActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

public class ExpenseAmountTypeListener implements ChipGroup.OnCheckedChangeListener {

    public final ExpenseAddActivity activity;

    public ExpenseAmountTypeListener(ExpenseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // All three fields are hidden first, so at most one is shown after the branch below. If
        // checkedId matches no chip, all stay hidden and the amount type is left as it was.
        activity.amountEdit.setVisibility(View.GONE);
        activity.percentEdit.setVisibility(View.GONE);
        activity.unitPriceEdit.setVisibility(View.GONE);
        if(R.id.chipAmount == checkedId) {
            // Types are 0 for amount, 1 for percentage and 2 for unit price.
            activity.expense.setAmountType(0);
            activity.amountEdit.setVisibility(View.VISIBLE);
        } else if(R.id.chipPercentage == checkedId) {
            activity.expense.setAmountType(1);
            activity.percentEdit.setVisibility(View.VISIBLE);
        } else if(R.id.chipUnitPrice == checkedId) {
            activity.expense.setAmountType(2);
            activity.unitPriceEdit.setVisibility(View.VISIBLE);
        }
    }

}
