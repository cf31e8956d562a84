/*
 * Shows or hides the tax setup screen's input layouts to match the tax way checked in a chip
 * group. Each of the four tax ways sets the visibility of all four layouts: total, hour, expense
 * and mileage. Only the separate-amount way shows the three per-item layouts.
 */
package app.listener;

import android.view.View;

import com.dormevo.time.InvoiceTaxSetupActivity;
import com.dormevo.time.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Shows the tax chip groups of the tax setup screen that belong to the checked tax way.
 */
public final class InvoiceTaxChipListener implements ChipGroup.OnCheckedChangeListener {

    /**
     * The four layouts are read from this activity's public fields on every check, so they must be
     * set before the first check arrives.
     */
    public final InvoiceTaxSetupActivity activity;

    public InvoiceTaxChipListener(InvoiceTaxSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Every branch sets all four layouts, so the result depends only on the checked chip and
        // not on what was visible before. An id matching none of these chips, such as View.NO_ID,
        // changes nothing.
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
