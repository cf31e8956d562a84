package base;

import android.view.View;

import com.dormevo.time.AddPremiumHourActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Shows the amount input of the chosen value-type chip on the premium hour screen, hides the
 * others and records the value type: 0 multiple of hour rate, 3 multiple of hour time, 1 new rate,
 * 2 fixed amount. An id that matches no chip changes nothing.
 */
public final class CheckedChangeListener implements ChipGroup.OnCheckedChangeListener {
    public final AddPremiumHourActivity activity;

    public CheckedChangeListener(AddPremiumHourActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        AddPremiumHourActivity a = activity;
        if (R.id.chipMultipleHourRate == checkedId) {
            a.multipleHourRateEdit.setVisibility(View.VISIBLE);
            a.premiumHourRateEdit.setVisibility(View.GONE);
            a.fixAmountEdit.setVisibility(View.GONE);
            a.premiumHour.setValueType(0);
        } else if (R.id.chipMultipleHourTime == checkedId) {
            a.multipleHourRateEdit.setVisibility(View.VISIBLE);
            a.premiumHourRateEdit.setVisibility(View.GONE);
            a.fixAmountEdit.setVisibility(View.GONE);
            a.premiumHour.setValueType(3);
        } else if (R.id.chipNewRate == checkedId) {
            a.multipleHourRateEdit.setVisibility(View.GONE);
            a.premiumHourRateEdit.setVisibility(View.VISIBLE);
            a.fixAmountEdit.setVisibility(View.GONE);
            a.premiumHour.setValueType(1);
        } else if (R.id.chipFixAmount == checkedId) {
            a.multipleHourRateEdit.setVisibility(View.GONE);
            a.premiumHourRateEdit.setVisibility(View.GONE);
            a.fixAmountEdit.setVisibility(View.VISIBLE);
            a.premiumHour.setValueType(2);
        }
    }
}
