/*
 * Reflects the billable switch in the batch form. Checked means non-billable, so the warning text
 * appears and the switch label reads non-billable. Unchecked hides the text and labels the switch
 * billable.
 */
package app.project.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeAddBatchActivity;

public final class WorkTimeAddBillableListener implements CompoundButton.OnCheckedChangeListener {

    public final WorkTimeAddBatchActivity activity;

    public WorkTimeAddBillableListener(WorkTimeAddBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // b is the switch's new checked state, and each branch sets both the text visibility and
        // the label, so the two always agree.
        if (b) {
            activity.nonBillableMessageText.setVisibility(View.VISIBLE);
            activity.billableSwitch.setText(R.string.nonBillable);
        } else {
            activity.nonBillableMessageText.setVisibility(View.GONE);
            activity.billableSwitch.setText(R.string.billable);
        }
    }
}
