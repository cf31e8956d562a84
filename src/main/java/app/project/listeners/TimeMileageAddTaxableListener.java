/*
 * Relabels the taxable switch to match its state, taxable when checked and taxableNon when not.
 * Only the switch text changes here.
 */
package app.project.listeners;

import android.widget.CompoundButton;

import com.dormevo.time.R;
import com.dormevo.time.TimeMileageAddActivity;

public final class TimeMileageAddTaxableListener implements CompoundButton.OnCheckedChangeListener {

    public final TimeMileageAddActivity activity;

    public TimeMileageAddTaxableListener(TimeMileageAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TimeMileageAddActivity a = this.activity;
        if (isChecked) {
            a.taxableSwitch.setText(R.string.taxable);
        } else {
            a.taxableSwitch.setText(R.string.taxableNon);
        }
    }
}
