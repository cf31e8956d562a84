/*
 * Reacts to a change of the checked overtime chip on the overtime screen by writing three hour
 * figures into the hints of the three overtime hour inputs and setting the overtime entry's type.
 * The daily, weekly, biweekly and monthly chips give types 1 to 4, each with its own figures. Any
 * other id, such as no chip checked, leaves the hints and the type as they were.
 */
package d4;

import com.dormevo.time.AddOverTimeActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

public final class OverTimeTypeListener implements ChipGroup.OnCheckedChangeListener {
    public final AddOverTimeActivity activity;

    public OverTimeTypeListener(AddOverTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int selectedId) {
        AddOverTimeActivity a = activity;
        // Each figure goes twice into the hintOtHour format string; with the daily chip, for
        // example, the first input's hint is that format filled with 8 and 8.
        if (R.id.chipOtTypeDaily == selectedId) {
            a.otHour1Input.setHint(String.format(a.resources.getString(
                    R.string.hintOtHour), 8, 8));
            a.otHour2Input.setHint(String.format(a.resources.getString(
                    R.string.hintOtHour), 10, 10));
            a.otHour3Input.setHint(String.format(a.resources.getString(
                    R.string.hintOtHour), 12, 12));
            // Only the type is stored on the entry; setHint changes what an empty input shows, not
            // the input's value.
            a.overTime.setType(1);
        } else if (R.id.chipOtTypeWeekly == selectedId) {
            a.otHour1Input.setHint(String.format(a.resources.getString(
                    R.string.hintOtHour), 37, 37));
            a.otHour2Input.setHint(String.format(a.resources.getString(
                    R.string.hintOtHour), 40, 40));
            a.otHour3Input.setHint(String.format(a.resources.getString(
                    R.string.hintOtHour), 48, 48));
            a.overTime.setType(2);
        } else if (R.id.chipOtTypeBiweekly == selectedId) {
            a.otHour1Input.setHint(String.format(a.resources.getString(
                    R.string.hintOtHour), 75, 75));
            a.otHour2Input.setHint(String.format(a.resources.getString(
                    R.string.hintOtHour), 88, 88));
            a.otHour3Input.setHint(String.format(a.resources.getString(
                    R.string.hintOtHour), 96, 96));
            a.overTime.setType(3);
        } else if (R.id.chipOtTypeMonthly == selectedId) {
            a.otHour1Input.setHint(String.format(a.resources.getString(
                    R.string.hintOtHour), 150, 150));
            a.otHour2Input.setHint(String.format(a.resources.getString(
                    R.string.hintOtHour), 176, 176));
            a.otHour3Input.setHint(String.format(a.resources.getString(
                    R.string.hintOtHour), 192, 192));
            a.overTime.setType(4);
        }
    }
}
