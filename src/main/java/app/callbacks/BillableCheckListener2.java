/*
 * Keeps the billable switch's label in step with its checked state on the break editor, so the
 * text always names the current choice.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.dormevo.time.R;
import com.dormevo.time.TimeAddBreakActivity;

public final class BillableCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    public final TimeAddBreakActivity activity;

    public BillableCheckListener2(TimeAddBreakActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        TimeAddBreakActivity act = activity;
        if (z) {
            act.billableSwitch.setText(R.string.lbBillable);
        } else {
            act.billableSwitch.setText(R.string.lbNonBillable);
        }
    }
}
