/*
 * Shows one of three premium inputs for the checked chip and stores the matching value type on the
 * activity's premium hour. Every branch sets all three edits, so the earlier state does not
 * matter, and an unmatched id changes nothing.
 */
package app.project.listeners;

import android.view.View;

import com.dormevo.time.PremiumHourAddActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

public final class PremiumHourChipListener implements ChipGroup.OnCheckedChangeListener {

    public final PremiumHourAddActivity activity;

    public PremiumHourChipListener(PremiumHourAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        PremiumHourAddActivity a = this.activity;
        // Premium rate & fix amount layout visibility
        if (R.id.chipMultipleHourRate == checkedId) {
            a.multipleRateEdit.setVisibility(View.VISIBLE);
            a.premiumRateEdit.setVisibility(View.GONE);
            a.fixAmountEdit.setVisibility(View.GONE);
            a.premiumHour.setValueType(0);
        } else if (R.id.chipMultipleHourTime == checkedId) {
            a.multipleRateEdit.setVisibility(View.VISIBLE);
            a.premiumRateEdit.setVisibility(View.GONE);
            a.fixAmountEdit.setVisibility(View.GONE);
            a.premiumHour.setValueType(3);
        } else if (R.id.chipNewRate == checkedId) {
            a.multipleRateEdit.setVisibility(View.GONE);
            a.premiumRateEdit.setVisibility(View.VISIBLE);
            a.fixAmountEdit.setVisibility(View.GONE);
            a.premiumHour.setValueType(1);
        } else if (R.id.chipFixAmount == checkedId) {
            a.multipleRateEdit.setVisibility(View.GONE);
            a.premiumRateEdit.setVisibility(View.GONE);
            a.fixAmountEdit.setVisibility(View.VISIBLE);
            a.premiumHour.setValueType(2);
        }
    }
}
