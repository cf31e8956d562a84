/*
 * Shows the tax input layouts that fit the tax mode chosen in a chip group. None hides every tax
 * layout, and total amount and deduction both show only the single total-tax layout. Separate
 * amount shows one layout each for hours, expenses and mileage and hides the total.
 */
package app.project.listeners;

import android.view.View;

import com.dormevo.time.InvoiceTaxChooseActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

public final class InvoiceTaxChooseListener implements ChipGroup.OnCheckedChangeListener {

    public final InvoiceTaxChooseActivity activity;

    public InvoiceTaxChooseListener(InvoiceTaxChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Each branch sets all four layouts explicitly, so the result depends only on the current
        // chip and never on the one checked before. An unmatched id leaves all four as they were.
        if (R.id.chipNon == checkedId) {
            activity.totalTaxLayout.setVisibility(View.GONE);
            activity.hourTaxLayout.setVisibility(View.GONE);
            activity.expenseTaxLayout.setVisibility(View.GONE);
            activity.mileageTaxLayout.setVisibility(View.GONE);
        } else if (R.id.chipTotalAmount == checkedId) {
            activity.totalTaxLayout.setVisibility(View.VISIBLE);
            activity.hourTaxLayout.setVisibility(View.GONE);
            activity.expenseTaxLayout.setVisibility(View.GONE);
            activity.mileageTaxLayout.setVisibility(View.GONE);
        } else if (R.id.chipSeparateAmount == checkedId) {
            activity.totalTaxLayout.setVisibility(View.GONE);
            activity.hourTaxLayout.setVisibility(View.VISIBLE);
            activity.expenseTaxLayout.setVisibility(View.VISIBLE);
            activity.mileageTaxLayout.setVisibility(View.VISIBLE);
        } else if (R.id.chipDeduction == checkedId) {
            activity.totalTaxLayout.setVisibility(View.VISIBLE);
            activity.hourTaxLayout.setVisibility(View.GONE);
            activity.expenseTaxLayout.setVisibility(View.GONE);
            activity.mileageTaxLayout.setVisibility(View.GONE);
        }
    }
}
