/*
 * Ties the batch editor's billable checkbox to the entry: the checked state goes to
 * setBillableVisibility, and its inverse is stored as the entry's nonBillable flag.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.dormevo.time.WorkTimeAddBatchActivity;

public final class NonBillableCheckListener
        implements CompoundButton.OnCheckedChangeListener {

    public final WorkTimeAddBatchActivity activity;

    public NonBillableCheckListener(WorkTimeAddBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int zeroValue = WorkTimeAddBatchActivity.zeroValue;
        WorkTimeAddBatchActivity activity = this.activity;
        activity.setBillableVisibility(isChecked);
        // The flag is stored inverted: a checked box gives setNonBillable(false), and an unchecked
        // box gives true.
        activity.time.setNonBillable(!isChecked);
    }
}
