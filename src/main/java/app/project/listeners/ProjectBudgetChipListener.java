/*
 * Shows the project form's budget fields for the checked budget chip. No budget hides all four
 * layouts, and an hour budget shows the hours and monthly reset rows. A fee budget shows the fee,
 * monthly reset and include-expense rows. An unmatched id changes nothing.
 */
package app.project.listeners;

import android.view.View;

import com.dormevo.time.ProjectAddActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

public final class ProjectBudgetChipListener implements ChipGroup.OnCheckedChangeListener {

    public final ProjectAddActivity activity;

    public ProjectBudgetChipListener(ProjectAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        ProjectAddActivity a = this.activity;
        if (R.id.chipNoBudget == checkedId) {
            a.budgetHourLayout.setVisibility(View.GONE);
            a.budgetFeeLayout.setVisibility(View.GONE);
            a.resetMonthlyLayout.setVisibility(View.GONE);
            a.includeExpenseLayout.setVisibility(View.GONE);

        } else if (R.id.chipBudgetHour == checkedId) {
            a.budgetHourLayout.setVisibility(View.VISIBLE);
            a.budgetFeeLayout.setVisibility(View.GONE);
            a.resetMonthlyLayout.setVisibility(View.VISIBLE);
            a.includeExpenseLayout.setVisibility(View.GONE);

        } else if (R.id.chipBudgetFee == checkedId) {
            a.budgetHourLayout.setVisibility(View.GONE);
            a.budgetFeeLayout.setVisibility(View.VISIBLE);
            a.resetMonthlyLayout.setVisibility(View.VISIBLE);
            // Include-expense appears only with a fee budget, so an hour budget never offers it.
            a.includeExpenseLayout.setVisibility(View.VISIBLE);

        }
    }
}
