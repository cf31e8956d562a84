/*
 * Lets the user choose how taxes apply to an invoice and which of up to three configured taxes to
 * use, then hands the edited invoice back to the caller. onCreate reads the Invoice from the
 * "invoice" extra. It hides or names each tax chip from the saved tax rates and names, then
 * pre-checks chips from the invoice's tax way and tax id strings. Choosing the done menu item does
 * the reverse: the checked tax-way chip becomes a number from 0 to 3, the checked tax chips are
 * written into the invoice, and the invoice is returned with RESULT_OK.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.dormevo.nonsync.BaseActivity;
import com.dormevo.time.bean.Invoice;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.listener.InvoiceTaxChipListener;

import app.invoice.pdf.AppConstants;
import app.export.AppSettings;
import ads_mobile_sdk.v00;

/**
 * Tax setup activity.
 */
public class InvoiceTaxSetupActivity extends BaseActivity {

    /**
     * Edited in place and returned as the activity result; taken from the launching intent in
     * onCreate.
     */
    public Invoice invoice;
    /**
     * Its checked chip decides the tax way: total amount is 1, separate amount is 2, deduction is
     * 3, and anything else is 0.
     */
    public ChipGroup taxWayGroup;
    /**
     * Used for tax ways 1 and 3; its checked chips are stored in the invoice's hour tax ids, not a
     * field of their own.
     */
    public ChipGroup totalTaxGroup;
    /**
     * Used only for tax way 2, like the expense and mileage groups below.
     */
    public ChipGroup hourTaxGroup;
    public ChipGroup expenseTaxGroup;
    public ChipGroup mileageTaxGroup;
    public LinearLayout totalTaxLayout;
    public LinearLayout hourTaxLayout;
    public LinearLayout expenseTaxLayout;
    public LinearLayout mileageTaxLayout;
    public AppSettings settingsHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_tax_setup);
        setTitle(R.string.taxSetup);

        // The launching intent must carry an Invoice under "invoice", since getTaxWay is called on
        // it further down without a null check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            invoice = bundle.getParcelable("invoice");
        }

        settingsHelper = new AppSettings(this);

        taxWayGroup = findViewById(R.id.chipGroupTaxWay);
        totalTaxLayout = findViewById(R.id.layoutTotalTax);
        hourTaxLayout = findViewById(R.id.layoutHourTax);
        expenseTaxLayout = findViewById(R.id.layoutExpenseTax);
        mileageTaxLayout = findViewById(R.id.layoutMileageTax);

        totalTaxGroup = findViewById(R.id.chipGroupTotalTax);
        hourTaxGroup = findViewById(R.id.chipGroupHourTax);
        expenseTaxGroup = findViewById(R.id.chipGroupExpenseTax);
        mileageTaxGroup = findViewById(R.id.chipGroupMileageTax);

        taxWayGroup.setOnCheckedChangeListener(new InvoiceTaxChipListener(this));

        // set tax name and visibility
        int defaultValue = AppConstants.defaultValue;
        // Child index 0, 1 and 2 of every tax group stands for tax 1, 2 and 3. A rate that is 0 or
        // was never saved (the default is 0.0F) hides that chip in all four groups; any other rate
        // shows the saved tax name on it.
        if (settingsHelper.prefs.getFloat("taxRate1", 0.0F) != 0.0) {
            ((Chip) totalTaxGroup.getChildAt(0)).setText(settingsHelper.getTaxName1());
            ((Chip) hourTaxGroup.getChildAt(0)).setText(settingsHelper.getTaxName1());
            ((Chip) expenseTaxGroup.getChildAt(0)).setText(settingsHelper.getTaxName1());
            ((Chip) mileageTaxGroup.getChildAt(0)).setText(settingsHelper.getTaxName1());
        } else {
            totalTaxGroup.getChildAt(0).setVisibility(View.GONE);
            hourTaxGroup.getChildAt(0).setVisibility(View.GONE);
            expenseTaxGroup.getChildAt(0).setVisibility(View.GONE);
            mileageTaxGroup.getChildAt(0).setVisibility(View.GONE);
        }

        if (settingsHelper.prefs.getFloat("taxRate2", 0.0F) != 0.0) {
            ((Chip) totalTaxGroup.getChildAt(1)).setText(settingsHelper.getTaxName2());
            ((Chip) hourTaxGroup.getChildAt(1)).setText(settingsHelper.getTaxName2());
            ((Chip) expenseTaxGroup.getChildAt(1)).setText(settingsHelper.getTaxName2());
            ((Chip) mileageTaxGroup.getChildAt(1)).setText(settingsHelper.getTaxName2());
        } else {
            totalTaxGroup.getChildAt(1).setVisibility(View.GONE);
            hourTaxGroup.getChildAt(1).setVisibility(View.GONE);
            expenseTaxGroup.getChildAt(1).setVisibility(View.GONE);
            mileageTaxGroup.getChildAt(1).setVisibility(View.GONE);
        }

        if (settingsHelper.prefs.getFloat("taxRate3", 0.0F) != 0.0) {
            ((Chip) totalTaxGroup.getChildAt(2)).setText(settingsHelper.getTaxName3());
            ((Chip) hourTaxGroup.getChildAt(2)).setText(settingsHelper.getTaxName3());
            ((Chip) expenseTaxGroup.getChildAt(2)).setText(settingsHelper.getTaxName3());
            ((Chip) mileageTaxGroup.getChildAt(2)).setText(settingsHelper.getTaxName3());
        } else {
            totalTaxGroup.getChildAt(2).setVisibility(View.GONE);
            hourTaxGroup.getChildAt(2).setVisibility(View.GONE);
            expenseTaxGroup.getChildAt(2).setVisibility(View.GONE);
            mileageTaxGroup.getChildAt(2).setVisibility(View.GONE);
        }

        // tax way
        int taxWay = invoice.getTaxWay();
        int defaultCheck;
        // Maps the stored tax way to its chip; any value outside 1 to 3, including 0, selects the
        // no-tax chip.
        switch (taxWay) {
            case 1:
                defaultCheck = R.id.chipTotalAmount;
                break;
            case 2:
                defaultCheck = R.id.chipSeparateAmount;
                break;
            case 3:
                defaultCheck = R.id.chipDeduction;
                break;
            default:
                defaultCheck = R.id.chipNon;
        }
        taxWayGroup.check(defaultCheck);

        // Ways 1 and 3 share the total group and read only the hour tax ids. Matching is by
        // character, so a string such as "13" checks tax 1 and tax 3, and an empty or null string
        // checks nothing.
        if (taxWay == 1
                || taxWay == 3) {
            String hourTax = invoice.getTaxIdsHour();
            if (!TextUtils.isEmpty(hourTax) && hourTax.contains("1")) {
                totalTaxGroup.check(R.id.chipTotalTax1);
            }
            if (!TextUtils.isEmpty(hourTax) && hourTax.contains("2")) {
                totalTaxGroup.check(R.id.chipTotalTax2);
            }
            if (!TextUtils.isEmpty(hourTax) && hourTax.contains("3")) {
                totalTaxGroup.check(R.id.chipTotalTax3);
            }
        } else if (taxWay == 2) {
            //  set the view for hour tax
            String hourTax = invoice.getTaxIdsHour();
            // Way 2 fills each of its three groups from its own id string, using the same
            // character test.
            if (!TextUtils.isEmpty(hourTax) && hourTax.contains("1")) {
                hourTaxGroup.check(R.id.chipHourTax1);
            }
            if (!TextUtils.isEmpty(hourTax) && hourTax.contains("2")) {
                hourTaxGroup.check(R.id.chipHourTax2);
            }
            if (!TextUtils.isEmpty(hourTax) && hourTax.contains("3")) {
                hourTaxGroup.check(R.id.chipHourTax3);
            }

            //  set the view for expense tax
            String expenseTax = invoice.getTaxIdsExpense();
            if (!TextUtils.isEmpty(expenseTax) && expenseTax.contains("1")) {
                expenseTaxGroup.check(R.id.chipExpenseTax1);
            }
            if (!TextUtils.isEmpty(expenseTax) && expenseTax.contains("2")) {
                expenseTaxGroup.check(R.id.chipExpenseTax2);
            }
            if (!TextUtils.isEmpty(expenseTax) && expenseTax.contains("3")) {
                expenseTaxGroup.check(R.id.chipExpenseTax3);
            }

            //  set the view for mileage tax
            String mileageTax = invoice.getTaxIdsMileage();
            if (!TextUtils.isEmpty(mileageTax) && mileageTax.contains("1")) {
                mileageTaxGroup.check(R.id.chipMileageTax1);
            }
            if (!TextUtils.isEmpty(mileageTax) && mileageTax.contains("2")) {
                mileageTaxGroup.check(R.id.chipMileageTax2);
            }
            if (!TextUtils.isEmpty(mileageTax) && mileageTax.contains("3")) {
                mileageTaxGroup.check(R.id.chipMileageTax3);
            }
        }

    }

    /**
     * Inflate the menu; this adds items to the action bar if it is present.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDone) {
            // If no chip is checked or the no-tax chip is checked, the switch falls to default and
            // taxWay stays 0.
            int chipId = taxWayGroup.getCheckedChipId();
            int taxWay = 0;
            switch (chipId) {
                case R.id.chipTotalAmount:
                    taxWay = 1;
                    break;
                case R.id.chipSeparateAmount:
                    taxWay = 2;
                    break;
                case R.id.chipDeduction:
                    taxWay = 3;
                    break;
                default:
                    break;
            }
            invoice.setTaxWay((short) taxWay);

            // With no tax way all three id strings are set to empty, so no earlier selection is
            // kept.
            if (taxWay == 0) {
                invoice.setTaxIdsHour("");
                invoice.setTaxIdsExpense("");
                invoice.setTaxIdsMileage("");
            } else if (taxWay == 1) {
                // The total group's checked chip ids go through v00.L and are stored as hour tax
                // ids; ways 1 and 3 leave the expense and mileage strings unchanged.
                invoice.setTaxIdsHour(v00.L(totalTaxGroup.getCheckedChipIds()));
            } else if (taxWay == 2) {
                // Each group of way 2 is written to its matching field, mirroring how onCreate
                // read them.
                invoice.setTaxIdsHour(v00.L(hourTaxGroup.getCheckedChipIds()));
                invoice.setTaxIdsExpense(v00.L(expenseTaxGroup.getCheckedChipIds()));
                invoice.setTaxIdsMileage(v00.L(mileageTaxGroup.getCheckedChipIds()));
            } else if (taxWay == 3) {
                invoice.setTaxIdsHour(v00.L(totalTaxGroup.getCheckedChipIds()));
            }


            // The invoice goes back under the same "invoice" key it arrived with, so the caller
            // reads the result the same way it passed the input.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("invoice", invoice);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
            return true;
        } else {
            // Any item other than done is handled by BaseActivity.
            return super.onOptionsItemSelected(item);
        }
    }


}
