/*
 * Switches the project form's billing section for the chip id passed to a. One of four layouts is
 * shown and the matching hint text is set. The budget-fee chip stays visible only for the
 * hour-rate and flat-rate types. Before any branch runs, chipNoBudget is passed to b on the budget
 * chip group, whatever id arrives.
 */
package app.project.listeners;

import android.view.View;

import com.dormevo.time.ProjectAddActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

public final class ProjectBillingChipListener implements ChipGroup.c_2 {

    public final ProjectAddActivity activity;

    public ProjectBillingChipListener(ProjectAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int checkedId) {
        ProjectAddActivity a = this.activity;
        // This runs even for an unmatched id, which then leaves the billing layouts and the hint
        // as they were.
        a.budgetTypeChipGroup.b(R.id.chipNoBudget);
        if (R.id.chipHourRate == checkedId) {
            a.hourRateLayout.setVisibility(View.VISIBLE);
            a.fixedFeeLayout.setVisibility(View.GONE);
            a.flatRateLayout.setVisibility(View.GONE);
            a.nonBillableLayout.setVisibility(View.GONE);
            a.projectTypeMessageText.setText(R.string.hintHourRate);
            // Hour rate and flat rate keep the budget-fee chip visible.
            a.budgetFeeChip.setVisibility(View.VISIBLE);

        } else if (R.id.chipFlatRate == checkedId) {
            a.hourRateLayout.setVisibility(View.GONE);
            a.fixedFeeLayout.setVisibility(View.GONE);
            a.flatRateLayout.setVisibility(View.VISIBLE);
            a.nonBillableLayout.setVisibility(View.GONE);
            a.projectTypeMessageText.setText(R.string.hintFlatRate);
            a.budgetFeeChip.setVisibility(View.VISIBLE);

        } else if (R.id.chipFixedFee == checkedId) {
            a.hourRateLayout.setVisibility(View.GONE);
            a.fixedFeeLayout.setVisibility(View.VISIBLE);
            a.flatRateLayout.setVisibility(View.GONE);
            a.nonBillableLayout.setVisibility(View.GONE);
            a.projectTypeMessageText.setText(R.string.hintFixedFee);
            // Fixed fee and non-billable both hide the budget-fee chip.
            a.budgetFeeChip.setVisibility(View.GONE);

        } else if (R.id.chipNonBillable == checkedId) {
            a.hourRateLayout.setVisibility(View.GONE);
            a.fixedFeeLayout.setVisibility(View.GONE);
            a.flatRateLayout.setVisibility(View.GONE);
            a.nonBillableLayout.setVisibility(View.VISIBLE);
            a.projectTypeMessageText.setText(R.string.hintNonBillable);
            a.budgetFeeChip.setVisibility(View.GONE);
        }
    }
}
