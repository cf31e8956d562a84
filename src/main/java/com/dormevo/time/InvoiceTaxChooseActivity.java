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

import d4.TaxWayCheckedChangeListener;

import app.export.AppSettings;

import m4.AppBaseActivity;

/**
 * Lets the user choose how tax applies to the invoice and which of up to three named taxes apply.
 * The edited invoice goes back to the caller under the same "invoice" key it arrived with, with
 * RESULT_OK.
 */
public class InvoiceTaxChooseActivity extends AppBaseActivity {
    public Invoice invoice;

    public ChipGroup chipGroupTaxWay;
    public ChipGroup chipGroupTotalTax;
    public ChipGroup chipGroupHourTax;
    public ChipGroup chipGroupExpenseTax;
    public ChipGroup chipGroupMileageTax;

    public LinearLayout layoutTotalTax;
    public LinearLayout layoutHourTax;
    public LinearLayout layoutExpenseTax;
    public LinearLayout layoutMileageTax;

    public AppSettings taxNames;

    @Override
    public final void onCreate(Bundle bundle) {
        setupLayout(bundle, R.layout.activity_invoice_tax_choose, true);
        setTitle(R.string.taxSetup);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            this.invoice = extras.getParcelable("invoice");
        }
        taxNames = new AppSettings(this);
        chipGroupTaxWay = findViewById(R.ResourceIds.chipGroupTaxWay);
        layoutTotalTax = findViewById(R.ResourceIds.layoutTotalTax);
        layoutHourTax = findViewById(R.ResourceIds.layoutHourTax);
        layoutExpenseTax = findViewById(R.ResourceIds.layoutExpenseTax);
        layoutMileageTax = findViewById(R.ResourceIds.layoutMileageTax);
        chipGroupTotalTax = findViewById(R.ResourceIds.chipGroupTotalTax);
        chipGroupHourTax = findViewById(R.ResourceIds.chipGroupHourTax);
        chipGroupExpenseTax = findViewById(R.ResourceIds.chipGroupExpenseTax);
        chipGroupMileageTax = findViewById(R.ResourceIds.chipGroupMileageTax);
        chipGroupTaxWay.setOnCheckedChangeListener(new TaxWayCheckedChangeListener(this));

        // Each of the four tax groups holds three chips whose child order 0..2 matches tax names
        // 1..3. Reordering the chips in the layout breaks this mapping. A tax with no name has its
        // chip hidden in every group, so it can't be chosen.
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

        // Tax way codes: 1 total amount, 2 separate amounts, 3 deduction. Any other value, 0
        // included, selects chipNon. These codes must match the mapping in onOptionsItemSelected.
        short taxWay = invoice.getTaxWay();
        int id = R.ResourceIds.chipNon;
        if (taxWay == 1) {
            id = R.ResourceIds.chipTotalAmount;
        } else if (taxWay == 2) {
            id = R.ResourceIds.chipSeparateAmount;
        } else if (taxWay == 3) {
            id = R.ResourceIds.chipDeduction;
        }
        chipGroupTaxWay.b(id);

        // Ways 1 and 3 share the total tax group and keep its selection in the hour tax ids. Way 2
        // keeps separate ids for hours, expenses and mileage.
        if (taxWay == 1 || taxWay == 3) {
            String taxIds = invoice.getTaxIdsHour();
            // A tax counts as selected when its digit appears in the stored string, so "13"
            // restores taxes 1 and 3. A null or empty string restores none.
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("1")) {
                chipGroupTotalTax.b(R.ResourceIds.chipTotalTax1);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("2")) {
                chipGroupTotalTax.b(R.ResourceIds.chipTotalTax2);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("3")) {
                chipGroupTotalTax.b(R.ResourceIds.chipTotalTax3);
            }
        } else if (taxWay == 2) {
            String taxIds = invoice.getTaxIdsHour();
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("1")) {
                chipGroupHourTax.b(R.ResourceIds.chipHourTax1);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("2")) {
                chipGroupHourTax.b(R.ResourceIds.chipHourTax2);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("3")) {
                chipGroupHourTax.b(R.ResourceIds.chipHourTax3);
            }

            taxIds = invoice.getTaxIdsExpense();
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("1")) {
                chipGroupExpenseTax.b(R.ResourceIds.chipExpenseTax1);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("2")) {
                chipGroupExpenseTax.b(R.ResourceIds.chipExpenseTax2);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("3")) {
                chipGroupExpenseTax.b(R.ResourceIds.chipExpenseTax3);
            }

            taxIds = invoice.getTaxIdsMileage();
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("1")) {
                chipGroupMileageTax.b(R.ResourceIds.chipMileageTax1);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("2")) {
                chipGroupMileageTax.b(R.ResourceIds.chipMileageTax2);
            }
            if (!TextUtils.isEmpty(taxIds) && taxIds.contains("3")) {
                chipGroupMileageTax.b(R.ResourceIds.chipMileageTax3);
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
        if (item.getItemId() == R.ResourceIds.menuDone) {
            // When no tax way chip is checked, way 0 is stored.
            int checkedId = chipGroupTaxWay.getCheckedChipId();
            short taxWay;
            if (checkedId == R.ResourceIds.chipTotalAmount) {
                taxWay = 1;
            } else if (checkedId == R.ResourceIds.chipSeparateAmount) {
                taxWay = 2;
            } else if (checkedId == R.ResourceIds.chipDeduction) {
                taxWay = 3;
            } else {
                taxWay = 0;
            }
            invoice.setTaxWay(taxWay);

            // Way 0 clears all three id strings. Ways 1 and 3 write only the hour ids and leave
            // the expense and mileage ids as they were.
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

            Intent intent = new Intent();
            intent.putExtra("invoice", invoice);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
