package dialog;

import android.widget.CompoundButton;

import com.dormevo.time.WorkTimeAddActivity;

/**
 * Switches of a screen, by kind: 8 is the billable switch of WorkTimeAddActivity (on = billable).
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final WorkTimeAddActivity activity;

    public CheckedChangeListener(int kind, WorkTimeAddActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.showBillableState(isChecked);
        activity.time.setNonBillable(!isChecked);
        activity.hasChanges = true;
    }
}
