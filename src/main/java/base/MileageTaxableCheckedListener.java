/*
 * Reads only isChecked, not buttonView, and writes onto the mileage activity's taxableSwitch. It
 * labels the right switch only while it is attached to that same switch.
 */
package base;

import android.widget.CompoundButton;

import com.dormevo.time.TimeAddMileageActivity;
import com.dormevo.time.R;

/** Keeps the taxable switch's label naming its current state. */
public final class MileageTaxableCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final TimeAddMileageActivity activity;

    public MileageTaxableCheckedListener(TimeAddMileageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked uses the taxable string, unchecked uses taxableNon. The billable listener only
        // enables or disables this switch and never relabels it.
        if (isChecked) {
            activity.taxableSwitch.setText(R.string.taxable);
        } else {
            activity.taxableSwitch.setText(R.string.taxableNon);
        }
    }
}
