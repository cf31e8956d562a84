/*
 * Keeps an expense category's amount type in step with the checked chip and shows only the input
 * field that belongs to it.
 */
package app.callbacks;

import android.view.View;

import com.dormevo.time.AddExpenseCategoryActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

public final class AmountTypeChipListener implements ChipGroup.OnCheckedChangeListener {

    public final AddExpenseCategoryActivity activity;

    public AmountTypeChipListener(AddExpenseCategoryActivity addExpenseCategoryActivity) {
        this.activity = addExpenseCategoryActivity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        AddExpenseCategoryActivity a = activity;
        // All three inputs are hidden first, so exactly one is visible after a known chip. None is
        // visible when checkedId matches none of the three chips.
        a.amountInput.setVisibility(View.GONE);
        a.percentInput.setVisibility(View.GONE);
        a.unitPriceInput.setVisibility(View.GONE);
        if (R.id.chipAmount == checkedId) {
            // Codes written are 0 for chipAmount, 1 for chipPercent and 2 for chipRate; an
            // unmatched id leaves the stored type unchanged.
            a.category.setAmountType(0);
            a.amountInput.setVisibility(View.VISIBLE);
        } else if (R.id.chipPercent == checkedId) {
            a.category.setAmountType(1);
            a.percentInput.setVisibility(View.VISIBLE);
        } else if (R.id.chipRate == checkedId) {
            a.category.setAmountType(2);
            a.unitPriceInput.setVisibility(View.VISIBLE);
        }
    }
}
