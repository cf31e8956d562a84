/*
 * Switch listener that relabels the break's paid switch to match its state: the paid text when
 * checked, the unpaid text otherwise. It changes only the label, not the stored break.
 */
package app.project.listeners;

import android.widget.CompoundButton;

import com.dormevo.time.R;
import com.dormevo.time.TimeBreakAddActivity;

public final class TimeBreakPaidListener implements CompoundButton.OnCheckedChangeListener {
    public final TimeBreakAddActivity activity;

    public TimeBreakPaidListener(TimeBreakAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.paidSwitch.setText(R.string.paid);
        } else {
            activity.paidSwitch.setText(R.string.lbUnpaid);
        }
    }
}
