package base;

import android.widget.CompoundButton;

import com.dormevo.time.TimeAddMileageActivity;
import com.dormevo.time.R;

/**
 * Checked means billable. The label names the current state, and taxable can be changed only
 * while the entry is billable.
 */
public final class MileageBillableCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final TimeAddMileageActivity activity;

    public MileageBillableCheckedListener(TimeAddMileageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.billableSwitch.setText(R.string.lbBillable);
        } else {
            activity.billableSwitch.setText(R.string.lbNonBillable);
        }
        activity.taxableSwitch.setEnabled(isChecked);
    }
}
