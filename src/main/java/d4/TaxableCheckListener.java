/*
 * Swaps the taxable switch's text between the taxable and non-taxable strings whenever its checked
 * state changes.
 */
package d4;

import android.widget.CompoundButton;

import com.dormevo.time.AddExpenseCategoryActivity;
import com.dormevo.time.R;

/** Keeps the taxable switch's label naming its current state. */
public final class TaxableCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AddExpenseCategoryActivity activity;

    public TaxableCheckListener(AddExpenseCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the label changes here; the checked state itself stays on the switch for whatever
        // code reads it later.
        if (isChecked) {
            activity.taxableSwitch.setText(R.string.taxable);
        } else {
            activity.taxableSwitch.setText(R.string.taxableNon);
        }
    }
}
