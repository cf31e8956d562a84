/*
 * Switch listener for the non-billable switch on the expense form. It sets the switch label to the
 * non-billable or billable text and disables the taxable switch while non-billable is checked.
 */
package app.project.listeners;

import android.widget.CompoundButton;

import com.dormevo.time.R;
import com.dormevo.time.TimeExpenseAddActivity;

public final class TimeExpenseBillableListener implements CompoundButton.OnCheckedChangeListener {
    public final TimeExpenseAddActivity activity;

    public TimeExpenseBillableListener(TimeExpenseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TimeExpenseAddActivity a = activity;
        if (isChecked) {
            a.nonBillableSwitch.setText(R.string.nonBillable);
        } else {
            a.nonBillableSwitch.setText(R.string.billable);
        }
        // Unchecking non-billable makes the taxable switch editable again.
        a.taxableSwitch.setEnabled(!isChecked);
    }
}
