/*
 * Edits one Expense received under the "timeExpense" extra and returns it, with its list position
 * and an action code, through setResult. onCreate binds the views, sets input filters and calls
 * updateViews to copy the bean into the form, and validateInput copies the form back into the same
 * Expense. The amount type selects one of three input modes: a plain amount, a percent, or a
 * quantity times a unit price. The expense type sets the sign, so deductions are stored negative
 * while the form shows magnitudes. Category picks go through resultLauncher to
 * ListExpenseCategoryActivity and come back through ExpenseResultCallback.
 */
package com.dormevo.time;

import ads_mobile_sdk.kg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;

import app.prefs.PrefsHelper;

import app.util.DurationFormatter;

import com.dormevo.time.bean.Expense;
import com.dormevo.ui.util.ViewDelegates;

import base.BillableCheckedListener;
import base.ExpenseResultCallback;
import base.TaxableCheckedListener;
import base.TimeEntryActivity;

import ads.AdLoader;

import app.core.filter.DecimalDigitsFilter;

import banner.AdContainer;

public class TimeAddExpenseActivity extends TimeEntryActivity {

    public static final int ACTION_NONE = 0;

    public EditText notesValue;
    public TextView categoryValue;
    public TextView categoryTypeValue;
    public TextView unitPriceValue;
    public EditText quantityValue;
    public EditText amountValue;
    public EditText percentValue;
    /**
     * The bean being edited. onCreate sets it from the intent, and validateInput and onSave change
     * it in place, so every other method here relies on onCreate having run first.
     */
    public Expense expense;

    public LinearLayout categoryButton;
    public LinearLayout percentLayout;
    public LinearLayout amountLayout;
    public LinearLayout unitPriceLayout;
    public SwitchCompat billableSwitch;
    public SwitchCompat taxableSwitch;

    public AdContainer adLoader;

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity is started. The result is delivered to ExpenseResultCallback, which is
     * given this activity.
     */
    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ExpenseResultCallback(this));

    @Override
    public final void onDestroy() {
        // Releases the ad view and clears the field, so the destroyed activity keeps no reference
        // to it.
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onDelete() {
        // Returns the expense without reading the form. The action code 3 replaces the stored
        // action, so this result differs from a save only in that code.
        Intent intent = new Intent();
        intent.putExtra("timeExpense", expense);
        intent.putExtra("position", position);
        intent.putExtra("action", 3);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onSave() {
        // With tax turned off in settings the expense is forced non-taxable even if its switch was
        // on. The switch can still be visible for an expense that was already taxable (see
        // updateViews).
        if (!settings.isTaxEnabled()) {
            expense.setTaxable(false);
        }
        Intent intent = new Intent();
        intent.putExtra("timeExpense", expense);
        intent.putExtra("position", position);
        intent.putExtra("action", action);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final boolean validateInput() {
        // category cannot be empty
        String categoryStr = categoryValue.getText().toString();
        // A blank category blocks saving; the error shows on the category label and focus moves
        // there.
        if (TextUtils.isEmpty(categoryStr)) {
            categoryValue.setError(resources.getString(R.string.errorEmpty));
            categoryValue.requestFocus();
            return false;
        }

        // Percent mode accepts 0 to 100 inclusive on the value as typed, before the sign is
        // applied below: 100 passes, 150 fails.
        if (expense.getAmountType() == 1) {
            double percentNum = DurationFormatter.parseNumber(percentValue.getText().toString());
            if (percentNum > 100 || percentNum < 0) {
                percentValue.setError(resources.getString(R.string.errorPercent));
                percentValue.requestFocus();
                return false;
            }
        }

        // In quantity mode the quantity field goes through kg.d before anything is written to the
        // bean, and the method returns false without changes when that branch is taken.
        if (expense.getAmountType() == 2) {
            if (kg.d(quantityValue)) {
                quantityValue.setError(resources.getString(R.string.errorEmpty));
                quantityValue.requestFocus();
                return false;
            }
        }

        // Type 1 is shown as a deduction in updateViews and is stored with a negative sign. The
        // form always shows positive numbers, and updateViews removes the sign again with
        // Math.abs.
        float plusMinus = 1;
        if (expense.getType() == 1) {
            plusMinus = -1;
        }
        // Each mode keeps one of amount and percent and sets the other to zero. Example: a
        // quantity 3 deduction at unit price 12.5 gives amount 3 * -1 * 12.5 = -37.5 and percent
        // 0.
        if (expense.getAmountType() == 2) {
            expense.setQuantity(DurationFormatter.parseNumber(quantityValue.getText().toString()));
            expense.setAmount(expense.getQuantity() * plusMinus * expense.getUnitPrice());
            expense.setPercent(0);
        } else if (expense.getAmountType() == 1) {
            // A 10 percent deduction is stored as percent -10 with amount 0.
            float percent = DurationFormatter.parseNumber(percentValue.getText().toString());
            expense.setPercent(percent * plusMinus);
            expense.setAmount(0);
        } else {
            float amountNum = DurationFormatter.parseNumber(amountValue.getText().toString());
            expense.setAmount(amountNum * plusMinus);
            expense.setPercent(0);
        }
        expense.setNotes(notesValue.getText().toString());
        expense.setTaxable(taxableSwitch.isChecked());
        // The bean stores non-billable while the switch shows billable, hence the negation.
        expense.setNonBillable(!billableSwitch.isChecked());
        return true;
    }


    /**
     * Copies the bean into the form and shows only the layout for the current amount type. It
     * reads the expense without changing it, so it can be called again whenever the bean changes.
     */
    public final void updateViews() {
        if (expense.getType() == 0) {
            categoryTypeValue.setText(R.string.lbExpense);
        } else {
            categoryTypeValue.setText(R.string.deduction);
        }
        categoryValue.setText(expense.getCategoryName());

        billableSwitch.setChecked(!expense.isNonBillable());
        if (billableSwitch.isChecked()) {
            billableSwitch.setText(R.string.lbBillable);
        } else {
            billableSwitch.setText(R.string.lbNonBillable);
        }

        taxableSwitch.setChecked(expense.isTaxable());
        // A non-billable expense cannot have its taxable flag changed from the form.
        taxableSwitch.setEnabled(!expense.isNonBillable());
        if (taxableSwitch.isChecked()) {
            taxableSwitch.setText(R.string.taxable);
        } else {
            taxableSwitch.setText(R.string.taxableNon);
        }

        // All three input layouts are hidden first, so exactly one ends up visible after the
        // branch below.
        amountLayout.setVisibility(View.GONE);
        percentLayout.setVisibility(View.GONE);
        unitPriceLayout.setVisibility(View.GONE);
        if (expense.getAmountType() == 2) {
            unitPriceLayout.setVisibility(View.VISIBLE);
            // Unit price is display text taken from the bean, not an input; validateInput
            // multiplies by the bean's value.
            unitPriceValue.setText(amountFormat.format(expense.getUnitPrice()));
            quantityValue.setText(DurationFormatter.format(expense.getQuantity()));
        } else if (expense.getAmountType() == 1) {
            percentLayout.setVisibility(View.VISIBLE);
            percentValue.setText(DurationFormatter.formatPercent(Math.abs(expense.getPercent())));
        } else {
            amountLayout.setVisibility(View.VISIBLE);
            amountValue.setText(DurationFormatter.format(Math.abs(expense.getAmount())));
        }

        // With tax disabled, the switch stays visible only for an expense that is already taxable,
        // so that state is still shown; onSave then clears it.
        if (!settings.isTaxEnabled() && !expense.isTaxable()) {
            findViewById(R.id.scTaxable).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the category list with action_type 1. The result arrives in ExpenseResultCallback
        // through resultLauncher, not in onActivityResult.
        if (v == categoryButton) {
            Intent intent = new Intent();
            intent.setClass(this, ListExpenseCategoryActivity.class);
            intent.putExtra("action_type", 1);
            resultLauncher.launch(intent);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before any findViewById below, since all of them look up views of this layout.
        initLayout(R.layout.activity_time_expense_add, savedInstanceState);

        ViewDelegates.setDefaultDelegate(findViewById(R.id.layout_root));

        // get expense
        Bundle bundle = getIntent().getExtras();
        // There is no null check here, so the launching intent must carry a timeExpense extra or
        // the later calls on expense fail.
        expense = bundle.getParcelable("timeExpense");

        FrameLayout adContainer = findViewById(R.id.adContainerView);
        // Purchased or subscribed users get no ad container. Others have their first-launch time
        // recorded once and get a banner, which onDestroy releases.
        if (FinanceApp.isPurchased() || FinanceApp.isSubscribed()) {
            adContainer.setVisibility(View.GONE);
        } else {
            SharedPreferences getPrefs =
                    getSharedPreferences("appInstall_prefs", 0);
            long date_firstLaunch = getPrefs.getLong("date_firstlaunch", 0);
            if (date_firstLaunch == 0) {
                PrefsHelper.putLong(getPrefs, "date_firstlaunch",
                        System.currentTimeMillis());
            }
            System.currentTimeMillis();
            adLoader = AdLoader.loadAd(this, adContainer, "ca-app-pub-0000000000000000/0000000000", true);
        }

        categoryButton = findViewById(R.id.btnCategory);
        percentLayout = findViewById(R.id.layoutPercent);
        amountLayout = findViewById(R.id.layoutAmount);
        unitPriceLayout = findViewById(R.id.layoutUnitPrice);

        categoryButton.setOnClickListener(this);

        categoryTypeValue = findViewById(R.id.tvCategoryType);
        categoryValue = findViewById(R.id.categoryValue);
        amountValue = findViewById(R.id.etAmount);
        percentValue = findViewById(R.id.etPercent);
        quantityValue = findViewById(R.id.etQuantity);
        unitPriceValue = findViewById(R.id.tvUnitPrice);
        notesValue = findViewById(R.id.notesValue);

        taxableSwitch = findViewById(R.id.scTaxable);
        billableSwitch = findViewById(R.id.scBillable);
        billableSwitch
                .setOnCheckedChangeListener(new BillableCheckedListener(this));
        taxableSwitch
                .setOnCheckedChangeListener(new TaxableCheckedListener(this));

        // Amount allows 13 characters with the configured number of decimals. Quantity allows 6
        // characters and percent 5, each with 2 decimals, so 99.99 or 100.0 fits as a percent but
        // 100.00 does not.
        InputFilter[] inputFilter = new InputFilter[2];
        inputFilter[0] = new InputFilter.LengthFilter(13);
        inputFilter[1] = new DecimalDigitsFilter(settings.getDecimalDigits());
        amountValue.setFilters(inputFilter);

        inputFilter = new InputFilter[2];
        inputFilter[0] = new InputFilter.LengthFilter(6);
        inputFilter[1] = new DecimalDigitsFilter(2);
        quantityValue.setFilters(inputFilter);

        inputFilter = new InputFilter[2];
        inputFilter[0] = new InputFilter.LengthFilter(5);
        inputFilter[1] = new DecimalDigitsFilter(2);
        percentValue.setFilters(inputFilter);

        amountValue.setSelectAllOnFocus(true);
        percentValue.setSelectAllOnFocus(true);
        notesValue.setSelectAllOnFocus(true);

        // The add title shows only for an expense with id 0 when action is not 2; every other case
        // shows the update title.
        if (expense.getId() == 0 && action != 2) {
            setTitle(R.string.titleAddExpense);
        } else {
            setTitle(R.string.titleUpdateExpense);
        }

        updateViews();
        // Notes are set outside updateViews, so calling updateViews again does not overwrite notes
        // being typed.
        notesValue.setText(expense.getNotes());
    }
}
