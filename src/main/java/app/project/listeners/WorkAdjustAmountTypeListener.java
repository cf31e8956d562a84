/*
 * Shows the amount input for the checked amount chip and stores its code on the adjustment: equal
 * 0, add 1, reduce 2, multiple 3. All four inputs are hidden first, so an unmatched id leaves
 * everything hidden and the type unchanged.
 */
package app.project.listeners;

import android.view.View;

import com.dormevo.time.R;
import com.dormevo.time.WorkAdjustAddActivity;
import com.google.android.material.chip.ChipGroup;

public final class WorkAdjustAmountTypeListener implements ChipGroup.OnCheckedChangeListener {

    public final WorkAdjustAddActivity activity;

    public WorkAdjustAmountTypeListener(WorkAdjustAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        WorkAdjustAddActivity a = this.activity;
        a.equalAmountInput.setVisibility(View.GONE);
        a.addAmountInput.setVisibility(View.GONE);
        a.reduceAmountInput.setVisibility(View.GONE);
        a.multipleAmountInput.setVisibility(View.GONE);

        if (R.id.chipEqualAmount == checkedId) {
            // The time chips write this same adjust type field with the same codes, so the group
            // that fired last decides the stored value.
            a.adjust.setAdjustType(0);
            a.equalAmountInput.setVisibility(View.VISIBLE);
        } else if (R.id.chipAddAmount == checkedId) {
            a.adjust.setAdjustType(1);
            a.addAmountInput.setVisibility(View.VISIBLE);
        } else if (R.id.chipReduceAmount == checkedId) {
            a.adjust.setAdjustType(2);
            a.reduceAmountInput.setVisibility(View.VISIBLE);
        } else if (R.id.chipMultipleAmount == checkedId) {
            a.adjust.setAdjustType(3);
            a.multipleAmountInput.setVisibility(View.VISIBLE);
        }
    }
}
