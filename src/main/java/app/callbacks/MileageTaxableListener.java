package app.callbacks;

import android.widget.CompoundButton;

import com.dormevo.time.R;
import com.dormevo.time.TimeAddMileageActivity;

/**
 * Keeps the taxable switch's label in step with its state. Checked shows the taxable text and
 * unchecked shows the non-taxable text. The listener fires only when the state changes, not when
 * it is attached.
 */
public final class MileageTaxableListener implements CompoundButton.OnCheckedChangeListener {

    private final TimeAddMileageActivity activity;

    public MileageTaxableListener(TimeAddMileageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.taxableSwitch.setText(R.string.taxable);
        } else {
            activity.taxableSwitch.setText(R.string.taxableNon);
        }
    }
}
