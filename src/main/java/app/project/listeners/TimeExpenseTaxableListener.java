/*
 * Switch listener that keeps the taxable switch's label in step with its checked state. It shows
 * the taxable text when checked and the non-taxable text when unchecked, and changes nothing else
 * on the form.
 */
package app.project.listeners;

import android.widget.CompoundButton;

import com.dormevo.time.R;
import com.dormevo.time.TimeExpenseAddActivity;

public final class TimeExpenseTaxableListener implements CompoundButton.OnCheckedChangeListener {
    public final TimeExpenseAddActivity activity;

    public TimeExpenseTaxableListener(TimeExpenseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TimeExpenseAddActivity a = activity;
        if (isChecked) {
            a.taxableSwitch.setText(R.string.taxable);
        } else {
            a.taxableSwitch.setText(R.string.taxableNon);
        }
    }
}
