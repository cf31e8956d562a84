/*
 * Lets the user choose how taxes apply to an invoice passed in through the "invoice" extra, and
 * returns the edited invoice as the activity result. onCreate labels or hides the first three
 * chips of four tax groups from the stored tax names. It then restores the tax way and the checked
 * taxes from the invoice's id strings. The tax way decides which groups matter: ways 1 and 3 use
 * the total-tax group, and way 2 uses the hour, expense and mileage groups. Tapping Done reads the
 * chips back into the invoice with the reverse mapping and finishes.
 */
package com.dormevo.time;

import ads_mobile_sdk.v00;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.dormevo.time.bean.Invoice;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.project.listeners.InvoiceTaxChooseListener;

import app.export.AppSettings;

import base.BaseLayoutActivity;

public class InvoiceTaxChooseActivity extends BaseLayoutActivity {
    /**
     * Read from the "invoice" extra, edited in place by onOptionsItemSelected and sent back in the
     * result intent under the same key.
     */
    public Invoice invoice;

    /**
     * Picks the tax way: chipNon, chipTotalAmount, chipSeparateAmount or chipDeduction, stored on
     * the invoice as 0, 1, 2 and 3.
     */
    public ChipGroup chipGroupTaxWay;
    /**
     * Used for tax ways 1 and 3; the hour, expense and mileage groups below are used only for way
     * 2, one per kind of invoice line.
     */
    public ChipGroup chipGroupTotalTax;
    public ChipGroup chipGroupHourTax;
    public ChipGroup chipGroupExpenseTax;
    public ChipGroup chipGroupMileageTax;

    /**
     * These layouts are looked up but not toggled in this class; they are public, so the
     * InvoiceTaxChooseListener given this activity can reach them.
     */
    public LinearLayout totalTaxLayout;
    public LinearLayout hourTaxLayout;
    public LinearLayout expenseTaxLayout;
    public LinearLayout mileageTaxLayout;

    /**
     * Source of the up to three user-defined tax names that label the first three chips of every
     * tax group.
     */
    public AppSettings taxNames;

    @Override
    public final void onCreate(Bundle bundle) {
        initLayout(bundle, R.layout.activity_invoice_tax_choose, true);
        setTitle(R.string.taxSetup);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Callers must pass an "invoice" extra, because the invoice is read unconditionally when
        // the tax way is restored below.
        if (extras != null) {
            this.invoice = extras.getParcelable("invoice");
        }
        taxNames = new AppSettings(this);
        chipGroupTaxWay = findViewById(R.id.chipGroupTaxWay);
        totalTaxLayout = findViewById(R.id.layoutTotalTax);
        hourTaxLayout = findViewById(R.id.layoutHourTax);
        expenseTaxLayout = findViewById(R.id.layoutExpenseTax);
        mileageTaxLayout = findViewById(R.id.layoutMileageTax);
        chipGroupTotalTax = findViewById(R.id.chipGroupTotalTax);
        chipGroupHourTax = findViewById(R.id.chipGroupHourTax);
        chipGroupExpenseTax = findViewById(R.id.chipGroupExpenseTax);
        chipGroupMileageTax = findViewById(R.id.chipGroupMileageTax);
        // Attached before the initial check() further down, so the listener also sees the
        // selection restored from the invoice.
        chipGroupTaxWay.setOnCheckedChangeListener(new InvoiceTaxChooseListener(this));

        // Each configured tax name labels child 0, 1 or 2 of all four groups, so each group's
        // layout needs at least three Chip children in that order. An empty name hides that chip
        // everywhere; for example, with only tax name 2 set, only the middle chip shows in each
        // group.
        if (!TextUtils.isEmpty(taxNames.getTaxName1())) {
            ((Chip) chipGroupTotalTax.getChildAt(0)).setText(taxNames.getTaxName1());
            ((Chip) chipGroupHourTax.getChildAt(0)).setText(taxNames.getTaxName1());
            ((Chip) chipGroupExpenseTax.getChildAt(0)).setText(taxNames.getTaxName1());
            ((Chip) chipGroupMileageTax.getChildAt(0)).setText(taxNames.getTaxName1());
        } else {
            chipGroupTotalTax.getChildAt(0).setVisibility(View.GONE);
            chipGroupHourTax.getChildAt(0).setVisibility(View.GONE);
            chipGroupExpenseTax.getChildAt(0).setVisibility(View.GONE);
            chipGroupMileageTax.getChildAt(0).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(taxNames.getTaxName2())) {
            ((Chip) chipGroupTotalTax.getChildAt(1)).setText(taxNames.getTaxName2());
            ((Chip) chipGroupHourTax.getChildAt(1)).setText(taxNames.getTaxName2());
            ((Chip) chipGroupExpenseTax.getChildAt(1)).setText(taxNames.getTaxName2());
            ((Chip) chipGroupMileageTax.getChildAt(1)).setText(taxNames.getTaxName2());
        } else {
            chipGroupTotalTax.getChildAt(1).setVisibility(View.GONE);
            chipGroupHourTax.getChildAt(1).setVisibility(View.GONE);
            chipGroupExpenseTax.getChildAt(1).setVisibility(View.GONE);
            chipGroupMileageTax.getChildAt(1).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(taxNames.getTaxName3())) {
            ((Chip) chipGroupTotalTax.getChildAt(2)).setText(taxNames.getTaxName3());
            ((Chip) chipGroupHourTax.getChildAt(2)).setText(taxNames.getTaxName3());
            ((Chip) chipGroupExpenseTax.getChildAt(2)).setText(taxNames.getTaxName3());
            ((Chip) chipGroupMileageTax.getChildAt(2)).setText(taxNames.getTaxName3());
        } else {
            chipGroupTotalTax.getChildAt(2).setVisibility(View.GONE);
            chipGroupHourTax.getChildAt(2).setVisibility(View.GONE);
            chipGroupExpenseTax.getChildAt(2).setVisibility(View.GONE);
            chipGroupMileageTax.getChildAt(2).setVisibility(View.GONE);
        }

        // Maps the stored way to a chip: 1 is total amount, 2 is separate amount and 3 is
        // deduction, while 0 or any other value falls back to chipNon.
        short taxWay = invoice.getTaxWay();
        int id = R.id.chipNon;
        if (taxWay == 1) {
            id = R.id.chipTotalAmount;
        } else if (taxWay == 2) {
            id = R.id.chipSeparateAmount;
        } else if (taxWay == 3) {
            id = R.id.chipDeduction;
        }
        chipGroupTaxWay.check(id);

        // Ways 1 and 3 keep their taxes in the hour id string and show them in the total-tax
        // group. Each digit 1 to 3 found anywhere in the string checks the matching chip, so a
        // string containing "1" and "3" checks the first and third chips. An empty or null string
        // checks none.
        if (taxWay == 1 || taxWay == 3) {
            String taxIds = invoice.getTaxIdsHour();
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("1")) {
                chipGroupTotalTax.check(R.id.chipTotalTax1);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("2")) {
                chipGroupTotalTax.check(R.id.chipTotalTax2);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("3")) {
                chipGroupTotalTax.check(R.id.chipTotalTax3);
            }
        } else if (taxWay == 2) {
            // Separate-amount mode restores three independent selections, from the hour, expense
            // and mileage id strings, using the same digit test.
            String taxIds = invoice.getTaxIdsHour();
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("1")) {
                chipGroupHourTax.check(R.id.chipHourTax1);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("2")) {
                chipGroupHourTax.check(R.id.chipHourTax2);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("3")) {
                chipGroupHourTax.check(R.id.chipHourTax3);
            }

            taxIds = invoice.getTaxIdsExpense();
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("1")) {
                chipGroupExpenseTax.check(R.id.chipExpenseTax1);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("2")) {
                chipGroupExpenseTax.check(R.id.chipExpenseTax2);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("3")) {
                chipGroupExpenseTax.check(R.id.chipExpenseTax3);
            }

            taxIds = invoice.getTaxIdsMileage();
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("1")) {
                chipGroupMileageTax.check(R.id.chipMileageTax1);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("2")) {
                chipGroupMileageTax.check(R.id.chipMileageTax2);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("3")) {
                chipGroupMileageTax.check(R.id.chipMileageTax3);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.invoice_tax_setup, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDone) {
            // Reverse of the mapping in onCreate; when no chip is checked the way becomes 0.
            int checkedId = chipGroupTaxWay.getCheckedChipId();
            short taxWay;
            if (checkedId == R.id.chipTotalAmount) {
                taxWay = 1;
            } else if (checkedId == R.id.chipSeparateAmount) {
                taxWay = 2;
            } else if (checkedId == R.id.chipDeduction) {
                taxWay = 3;
            } else {
                taxWay = 0;
            }
            invoice.setTaxWay(taxWay);

            // Way 0 clears all three id strings. Ways 1 and 3 write only the hour string, from the
            // total-tax group, and leave the expense and mileage strings as they were. Way 2
            // rewrites all three from their own groups. In each case the list of checked chip view
            // ids is passed to v00.L and its result is stored.
            if (taxWay == 0) {
                invoice.setTaxIdsHour("");
                invoice.setTaxIdsExpense("");
                invoice.setTaxIdsMileage("");
            } else if (taxWay == 1) {
                invoice.setTaxIdsHour(v00.L(chipGroupTotalTax.getCheckedChipIds()));
            } else if (taxWay == 2) {
                invoice.setTaxIdsHour(v00.L(chipGroupHourTax.getCheckedChipIds()));
                invoice.setTaxIdsExpense(v00.L(chipGroupExpenseTax.getCheckedChipIds()));
                invoice.setTaxIdsMileage(v00.L(chipGroupMileageTax.getCheckedChipIds()));
            } else if (taxWay == 3) {
                invoice.setTaxIdsHour(v00.L(chipGroupTotalTax.getCheckedChipIds()));
            }

            // Only the Done item sets a result; leaving the screen any other way sets none here,
            // so the caller receives RESULT_CANCELED.
            Intent intent = new Intent();
            intent.putExtra("invoice", invoice);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
