/*
 * Shows the time input for the checked adjust chip and stores its code on the adjustment: equal 0,
 * add 1, reduce 2, multiple 3. All four views are hidden first, so an unmatched id leaves
 * everything hidden and the type unchanged.
 */
package app.project.listeners;

import android.view.View;

import com.dormevo.time.R;
import com.dormevo.time.WorkAdjustAddActivity;
import com.google.android.material.chip.ChipGroup;

public final class WorkAdjustAdjustTypeListener implements ChipGroup.OnCheckedChangeListener {

    public final WorkAdjustAddActivity activity;

    public WorkAdjustAdjustTypeListener(WorkAdjustAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        WorkAdjustAddActivity a = this.activity;
        a.equalTimeView.setVisibility(View.GONE);
        a.addTimeView.setVisibility(View.GONE);
        a.reduceTimeView.setVisibility(View.GONE);
        a.multipleTimeInput.setVisibility(View.GONE);

        if (R.id.chipEqualTime == checkedId) {
            // The amount chips write the same adjust type field with the same codes, so whichever
            // group fired last decides the stored value.
            a.adjust.setAdjustType(0);
            a.equalTimeView.setVisibility(View.VISIBLE);
        } else if (R.id.chipAddTime == checkedId) {
            a.adjust.setAdjustType(1);
            a.addTimeView.setVisibility(View.VISIBLE);
        } else if (R.id.chipReduceTime == checkedId) {
            a.adjust.setAdjustType(2);
            a.reduceTimeView.setVisibility(View.VISIBLE);
        } else if (R.id.chipMultipleTime == checkedId) {
            a.adjust.setAdjustType(3);
            a.multipleTimeInput.setVisibility(View.VISIBLE);
        }
    }
}
