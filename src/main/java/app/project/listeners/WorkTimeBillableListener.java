/*
 * Treats the switch's checked state as non-billable. Checked shows the non-billable message and
 * the nonBillable label; unchecked hides the message and shows the billable label. Only the views
 * change here, and nothing is stored on the time record.
 */
package app.project.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeAddActivity;

public final class WorkTimeBillableListener implements CompoundButton.OnCheckedChangeListener {

    public final WorkTimeAddActivity activity;

    public WorkTimeBillableListener(WorkTimeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WorkTimeAddActivity a = this.activity;
        if (isChecked) {
            a.nonBillableMessageView.setVisibility(View.VISIBLE);
            a.billableSwitch.setText(R.string.nonBillable);
        } else {
            a.nonBillableMessageView.setVisibility(View.GONE);
            a.billableSwitch.setText(R.string.billable);
        }
    }
}
