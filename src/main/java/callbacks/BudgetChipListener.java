package callbacks;

import android.view.View;

import com.dormevo.time.AddProjectActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Budget type chips of the project screen: none hides the budget inputs, hours shows the hours
 * input and the monthly reset, fee shows the fee input, the monthly reset and the expense option.
 */
public final class BudgetChipListener implements ChipGroup.OnCheckedChangeListener {

    public final AddProjectActivity activity;

    public BudgetChipListener(AddProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        if (R.id.chipNoBudget == checkedId) {
            activity.budgetHourLayout.setVisibility(View.GONE);
            activity.budgetFeeLayout.setVisibility(View.GONE);
            activity.resetMonthLayout.setVisibility(View.GONE);
            activity.includeExpenseLayout.setVisibility(View.GONE);
        } else if (R.id.chipBudgetHour == checkedId) {
            activity.budgetHourLayout.setVisibility(View.VISIBLE);
            activity.budgetFeeLayout.setVisibility(View.GONE);
            activity.resetMonthLayout.setVisibility(View.VISIBLE);
            activity.includeExpenseLayout.setVisibility(View.GONE);
        } else if (R.id.chipBudgetFee == checkedId) {
            activity.budgetHourLayout.setVisibility(View.GONE);
            activity.budgetFeeLayout.setVisibility(View.VISIBLE);
            activity.resetMonthLayout.setVisibility(View.VISIBLE);
            activity.includeExpenseLayout.setVisibility(View.VISIBLE);
        }
    }
}
