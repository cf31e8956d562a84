/*
 * Maps the selected chip to a premium hour value type and shows the one input that matches it,
 * hiding the other two.
 */
package app.actions;

import android.view.View;

import com.dormevo.time.PremiumHourAddActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

public class PremiumHourChipListener implements ChipGroup.OnCheckedChangeListener {


    public final PremiumHourAddActivity activity;

    public PremiumHourChipListener(PremiumHourAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // chipMultipleHourRate sets 0 and chipMultipleHourTime sets 3, and both use
        // multipleRateEdit; chipPremiumHourRate sets 1 and chipFixAmount sets 2. Each branch sets
        // its own fields with no reset first, so an unmatched checkedId leaves visibility and
        // value type unchanged.
        if (R.id.chipMultipleHourRate == checkedId) {
            activity.multipleRateEdit.setVisibility(View.VISIBLE);
            activity.premiumRateEdit.setVisibility(View.GONE);
            activity.fixAmountEdit.setVisibility(View.GONE);

            activity.premiumHour.setValueType(0);
        } else if (R.id.chipMultipleHourTime == checkedId) {
            activity.multipleRateEdit.setVisibility(View.VISIBLE);
            activity.premiumRateEdit.setVisibility(View.GONE);
            activity.fixAmountEdit.setVisibility(View.GONE);
            // Only the stored type tells this case apart from chipMultipleHourRate; the visible
            // fields are the same.
            activity.premiumHour.setValueType(3);
        } else if (R.id.chipPremiumHourRate == checkedId) {
            activity.multipleRateEdit.setVisibility(View.GONE);
            activity.premiumRateEdit.setVisibility(View.VISIBLE);
            activity.fixAmountEdit.setVisibility(View.GONE);
            activity.premiumHour.setValueType(1);
        } else if (R.id.chipFixAmount == checkedId) {
            activity.multipleRateEdit.setVisibility(View.GONE);
            activity.premiumRateEdit.setVisibility(View.GONE);
            activity.fixAmountEdit.setVisibility(View.VISIBLE);
            activity.premiumHour.setValueType(2);
        }
    }
}
