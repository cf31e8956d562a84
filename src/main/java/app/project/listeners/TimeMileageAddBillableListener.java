/*
 * Treats the switch's checked state as non-billable. Checked sets the nonBillable label and
 * disables the taxable switch; unchecked sets the billable label and enables it again.
 */
package app.project.listeners;

import android.widget.CompoundButton;

import com.dormevo.time.R;
import com.dormevo.time.TimeMileageAddActivity;

public final class TimeMileageAddBillableListener implements CompoundButton.OnCheckedChangeListener {

    public final TimeMileageAddActivity activity;

    public TimeMileageAddBillableListener(TimeMileageAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TimeMileageAddActivity a = this.activity;
        if (isChecked) {
            a.nonBillableSwitch.setText(R.string.nonBillable);
        } else {
            a.nonBillableSwitch.setText(R.string.billable);
        }
        a.taxableSwitch.setEnabled(!isChecked);
    }
}
