/*
 * Labels the expense screen's taxableSwitch from isChecked. A category picked in
 * ExpenseResultCallback calls setChecked, which fires this listener when the state changes.
 */
package base;

import android.widget.CompoundButton;

import com.dormevo.time.TimeAddExpenseActivity;
import com.dormevo.time.R;

/** Keeps the taxable switch's label naming its current state. */
public final class TaxableCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final TimeAddExpenseActivity activity;

    public TaxableCheckedListener(TimeAddExpenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to the taxable string, unchecked to taxableNon, whether or not the switch
        // is currently enabled.
        if (isChecked) {
            activity.taxableSwitch.setText(R.string.taxable);
        } else {
            activity.taxableSwitch.setText(R.string.taxableNon);
        }
    }
}
