/*
 * Reacts to a change in the overtime form's value-type chip group by setting the visibility of
 * nine inputs, arranged as three sets of three, and the value type code stored on the activity's
 * overTime. All state lives on the activity, which the listener changes directly through its
 * public fields. The two multiple-hour chips show the same multiple-rate set and differ only in
 * the code they store. An id matching none of the four chips leaves visibility and value type as
 * they were.
 */
package d4;

import android.view.View;

import com.dormevo.time.AddOverTimeActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Keeps the overtime form in step with the chosen chip. Each chip shows exactly one set of three
 * inputs, hides the other two sets and records the matching value type.
 */
public final class OverTimeRateListener implements ChipGroup.OnCheckedChangeListener {

    /**
     * The activity's nine inputs and overTime must already be set before any chip fires, since
     * each branch writes to them without null checks.
     */
    public final AddOverTimeActivity activity;

    public OverTimeRateListener(AddOverTimeActivity activity) {
        this.activity = activity;
    }

    /**
     * Every branch sets all nine views, so the result depends only on the chip now checked and
     * never on the one checked before.
     */
    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        AddOverTimeActivity a = this.activity;
        // Overtime rate & fix amount layout visibility
        if (R.id.chipMultipleHourRate == checkedId) {
            a.multipleRate1Input.setVisibility(View.VISIBLE);
            a.multipleRate2Input.setVisibility(View.VISIBLE);
            a.multipleRate3Input.setVisibility(View.VISIBLE);
            a.overtimeRate1Input.setVisibility(View.GONE);
            a.overtimeRate2Input.setVisibility(View.GONE);
            a.overtimeRate3Input.setVisibility(View.GONE);
            a.fixAmount1Input.setVisibility(View.GONE);
            a.fixAmount2Input.setVisibility(View.GONE);
            a.fixAmount3Input.setVisibility(View.GONE);
            // Value type codes are 0 for multiple-hour rate, 3 for multiple-hour time, 1 for new
            // rate and 2 for fixed amount. The premium-hour form uses the same codes.
            a.overTime.setValueType(0);
        } else if (R.id.chipMultipleHourTime == checkedId) {
            // Same visibility as the multiple-hour rate branch; only the stored code 3 differs, so
            // both chips share one set of inputs.
            a.multipleRate1Input.setVisibility(View.VISIBLE);
            a.multipleRate2Input.setVisibility(View.VISIBLE);
            a.multipleRate3Input.setVisibility(View.VISIBLE);
            a.overtimeRate1Input.setVisibility(View.GONE);
            a.overtimeRate2Input.setVisibility(View.GONE);
            a.overtimeRate3Input.setVisibility(View.GONE);
            a.fixAmount1Input.setVisibility(View.GONE);
            a.fixAmount2Input.setVisibility(View.GONE);
            a.fixAmount3Input.setVisibility(View.GONE);
            a.overTime.setValueType(3);
        } else if (R.id.chipNewRate == checkedId) {
            // Views are hidden with GONE, not INVISIBLE, so the hidden sets take no room in the
            // layout.
            a.multipleRate1Input.setVisibility(View.GONE);
            a.multipleRate2Input.setVisibility(View.GONE);
            a.multipleRate3Input.setVisibility(View.GONE);
            a.overtimeRate1Input.setVisibility(View.VISIBLE);
            a.overtimeRate2Input.setVisibility(View.VISIBLE);
            a.overtimeRate3Input.setVisibility(View.VISIBLE);
            a.fixAmount1Input.setVisibility(View.GONE);
            a.fixAmount2Input.setVisibility(View.GONE);
            a.fixAmount3Input.setVisibility(View.GONE);
            a.overTime.setValueType(1);
        } else if (R.id.chipFixAmount == checkedId) {
            a.multipleRate1Input.setVisibility(View.GONE);
            a.multipleRate2Input.setVisibility(View.GONE);
            a.multipleRate3Input.setVisibility(View.GONE);
            a.overtimeRate1Input.setVisibility(View.GONE);
            a.overtimeRate2Input.setVisibility(View.GONE);
            a.overtimeRate3Input.setVisibility(View.GONE);
            a.fixAmount1Input.setVisibility(View.VISIBLE);
            a.fixAmount2Input.setVisibility(View.VISIBLE);
            a.fixAmount3Input.setVisibility(View.VISIBLE);
            a.overTime.setValueType(2);
        }
    }
}
