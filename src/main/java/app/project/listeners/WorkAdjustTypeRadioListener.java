/*
 * Chooses between a time-based and an amount-based adjustment. rbHour stores type 0 and shows the
 * time layout; rbWage stores type 1 and shows the amount layout. Any other id falls to the empty
 * default, which leaves both layouts and the type as they were.
 */
package app.project.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.dormevo.time.R;
import com.dormevo.time.WorkAdjustAddActivity;

public final class WorkAdjustTypeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final WorkAdjustAddActivity activity;

    public WorkAdjustTypeRadioListener(WorkAdjustAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        WorkAdjustAddActivity a = this.activity;
        switch (checkedId) {
            case R.id.rbHour:
                a.adjust.setType(0);
                a.timeLayout.setVisibility(View.VISIBLE);
                a.amountLayout.setVisibility(View.GONE);
                break;
            case R.id.rbWage:
                a.adjust.setType(1);
                a.timeLayout.setVisibility(View.GONE);
                a.amountLayout.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }
}
