package app.callbacks;

import android.view.View;

import com.dormevo.time.AddExpenseCategoryActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Keeps exactly one amount input visible, matching the checked chip.
 */
public final class AmountTypeChipListener implements ChipGroup.c_2 {

    public final AddExpenseCategoryActivity activity;

    public AmountTypeChipListener(AddExpenseCategoryActivity addExpenseCategoryActivity) {
        this.activity = addExpenseCategoryActivity;
    }

    @Override
    public final void a(int checkedId) {
        AddExpenseCategoryActivity a = activity;
        // Hide all three first, so switching chips never leaves two inputs visible.
        a.amountView.setVisibility(View.GONE);
        a.percentageView.setVisibility(View.GONE);
        a.unitPriceView.setVisibility(View.GONE);
        // Amount types: 0 amount, 1 percentage, 2 unit price. An unmatched id hides all inputs and
        // keeps the previous type.
        if (R.id.chipAmount == checkedId) {
            a.expenseCategory.setAmountType(0);
            a.amountView.setVisibility(View.VISIBLE);
        } else if (R.id.chipPercentage == checkedId) {
            a.expenseCategory.setAmountType(1);
            a.percentageView.setVisibility(View.VISIBLE);
        } else if (R.id.chipUnitPrice == checkedId) {
            a.expenseCategory.setAmountType(2);
            a.unitPriceView.setVisibility(View.VISIBLE);
        }
    }
}
