/*
 * Shows the budget inputs that match the selected budget chip: none, an hour budget or a fee
 * budget.
 */
package app.actions;

import android.view.View;

import com.dormevo.time.ProjectAddActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

public class ProjectBudgetChipListener implements ChipGroup.OnCheckedChangeListener {

    public final ProjectAddActivity activity;

    public ProjectBudgetChipListener(ProjectAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // No budget hides all four views. An hour budget shows the hour input and the monthly
        // reset. A fee budget also shows the include-expense layout, which only it offers. Any
        // other checkedId leaves visibility as it was.
        if(R.id.chipNoBudget == checkedId) {
            activity.budgetHourInput.setVisibility(View.GONE);
            activity.budgetFeeInput.setVisibility(View.GONE);
            activity.resetMonthlyLayout.setVisibility(View.GONE);
            activity.includeExpenseLayout.setVisibility(View.GONE);
        } else if(R.id.chipBudgetHour == checkedId) {
            activity.budgetHourInput.setVisibility(View.VISIBLE);
            activity.budgetFeeInput.setVisibility(View.GONE);
            activity.resetMonthlyLayout.setVisibility(View.VISIBLE);
            activity.includeExpenseLayout.setVisibility(View.GONE);
        } else if(R.id.chipBudgetFee == checkedId) {
            activity.budgetHourInput.setVisibility(View.GONE);
            activity.budgetFeeInput.setVisibility(View.VISIBLE);
            activity.resetMonthlyLayout.setVisibility(View.VISIBLE);
            activity.includeExpenseLayout.setVisibility(View.VISIBLE);
        }
    }
}
