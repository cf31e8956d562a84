package callbacks;

import android.view.View;

import com.dormevo.time.AddProjectActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Rate type chips of the project screen: shows the input of the checked type with its hint.
 */
public final class TypeChipListener implements ChipGroup.OnCheckedChangeListener {

    public final AddProjectActivity activity;

    public TypeChipListener(AddProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Every type change drops the budget back to "no budget", so a fee budget does not
        // survive on the types where the fee chip is hidden.
        activity.budgetChipGroup.check(R.id.chipNoBudget);
        if (R.id.chipHourRate == checkedId) {
            show(activity.hourRateLayout, R.string.hintHourRate, true);
        } else if (R.id.chipFlatRate == checkedId) {
            show(activity.flatRateLayout, R.string.hintFlatRate, true);
        } else if (R.id.chipFixedFee == checkedId) {
            show(activity.fixedFeeLayout, R.string.hintFixedFee, false);
        } else if (R.id.chipNonBillable == checkedId) {
            show(activity.nonBillableLayout, R.string.hintNonBillable, false);
        }
    }

    /** Shows only the given type layout, its hint and (where a fee budget fits) the fee chip. */
    private void show(View typeLayout, int hintId, boolean budgetFee) {
        activity.hourRateLayout.setVisibility(typeLayout == activity.hourRateLayout ? View.VISIBLE : View.GONE);
        activity.flatRateLayout.setVisibility(typeLayout == activity.flatRateLayout ? View.VISIBLE : View.GONE);
        activity.fixedFeeLayout.setVisibility(typeLayout == activity.fixedFeeLayout ? View.VISIBLE : View.GONE);
        activity.nonBillableLayout.setVisibility(typeLayout == activity.nonBillableLayout ? View.VISIBLE : View.GONE);
        activity.projectTypeMessage.setText(hintId);
        activity.budgetFeeChip.setVisibility(budgetFee ? View.VISIBLE : View.GONE);
    }
}
