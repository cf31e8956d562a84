/*
 * Switches the project editor between billing types: each chip shows its own settings layout and
 * hint, and the budget section appears only for hourly and flat-rate projects.
 */
package app.actions;

import android.view.View;

import com.dormevo.time.ProjectAddActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

public class ProjectTypeChipListener implements ChipGroup.OnCheckedChangeListener {

    public final ProjectAddActivity activity;

    public ProjectTypeChipListener(ProjectAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // The budget chip is reset to no budget on every type change, before the branch runs, so a
        // budget chosen under one type is not kept when the type changes.
        activity.budgetChipGroup.check(R.id.chipNoBudget);
        // After each matching branch exactly one of the four type layouts is visible; an unmatched
        // checkedId changes only the budget chip.
        if (R.id.chipHourRate == checkedId) {
            activity.hourRateLayout.setVisibility(View.VISIBLE);
            activity.fixedFeeLayout.setVisibility(View.GONE);
            activity.flatRateLayout.setVisibility(View.GONE);
            activity.nonBillableLayout.setVisibility(View.GONE);
            activity.hintText.setText(R.string.hintHourRate);
            activity.budgetSection.setVisibility(View.VISIBLE);
        } else if (R.id.chipFlatRate == checkedId) {
            activity.hourRateLayout.setVisibility(View.GONE);
            activity.fixedFeeLayout.setVisibility(View.GONE);
            activity.flatRateLayout.setVisibility(View.VISIBLE);
            activity.nonBillableLayout.setVisibility(View.GONE);
            activity.hintText.setText(R.string.hintFlatRate);
            activity.budgetSection.setVisibility(View.VISIBLE);
        } else if (R.id.chipFixedFee == checkedId) {
            activity.hourRateLayout.setVisibility(View.GONE);
            activity.fixedFeeLayout.setVisibility(View.VISIBLE);
            activity.flatRateLayout.setVisibility(View.GONE);
            activity.nonBillableLayout.setVisibility(View.GONE);
            activity.hintText.setText(R.string.hintFixedFee);
            // The budget section is hidden here, but the chip reset above has still run.
            activity.budgetSection.setVisibility(View.GONE);
        } else if (R.id.chipNonBillable == checkedId) {
            activity.hourRateLayout.setVisibility(View.GONE);
            activity.fixedFeeLayout.setVisibility(View.GONE);
            activity.flatRateLayout.setVisibility(View.GONE);
            activity.nonBillableLayout.setVisibility(View.VISIBLE);
            activity.hintText.setText(R.string.hintNonBillable);
            activity.budgetSection.setVisibility(View.GONE);
        }
    }
}
