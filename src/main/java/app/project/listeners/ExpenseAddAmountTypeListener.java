/*
 * Switches the expense editor between three amount input modes when a chip is checked. It stores
 * the chosen mode code on the expense and shows only that mode's input field.
 */
package app.project.listeners;

import android.view.View;

import com.dormevo.time.ExpenseAddActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

public final class ExpenseAddAmountTypeListener implements ChipGroup.OnCheckedChangeListener {

    public final ExpenseAddActivity activity;

    public ExpenseAddAmountTypeListener(ExpenseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // All three fields are hidden first, so an unmatched id, such as no chip checked, leaves
        // every field hidden and the amount type unchanged.
        activity.amountEdit.setVisibility(View.GONE);
        activity.percentEdit.setVisibility(View.GONE);
        activity.unitPriceEdit.setVisibility(View.GONE);
        if (R.id.chipAmount == checkedId) {
            // Type codes are 0 for a plain amount, 1 for a percentage and 2 for a unit price.
            activity.expense.setAmountType(0);
            activity.amountEdit.setVisibility(View.VISIBLE);
        } else if (R.id.chipPercentage == checkedId) {
            activity.expense.setAmountType(1);
            activity.percentEdit.setVisibility(View.VISIBLE);
        } else if (R.id.chipUnitPrice == checkedId) {
            activity.expense.setAmountType(2);
            activity.unitPriceEdit.setVisibility(View.VISIBLE);
        }
    }
}
