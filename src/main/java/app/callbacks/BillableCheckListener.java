/*
 * Keeps the mileage editor's billable label and input in step with a checkbox: checked shows the
 * billable label and enables the input, while unchecked shows the non-billable label and disables
 * the input.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.dormevo.time.R;
import com.dormevo.time.TimeAddMileageActivity;

public final class BillableCheckListener
        implements CompoundButton.OnCheckedChangeListener {

    public final TimeAddMileageActivity activity;

    public BillableCheckListener(TimeAddMileageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        TimeAddMileageActivity activity = this.activity;
        if (isChecked) {
            activity.tvBillable.setText(R.string.lbBillable);
        } else {
            activity.tvBillable.setText(R.string.lbNonBillable);
        }
        activity.billableInput.setEnabled(isChecked);
    }
}
