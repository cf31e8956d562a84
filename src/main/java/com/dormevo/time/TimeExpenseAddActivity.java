/*
 * Lets the user create or edit one Expense tied to a time entry, deductions included, and returns
 * it to the caller as an activity result. onCreate reads the expense, or builds a new one dated
 * from the intent, and then initViews and bindExpense display it. Choosing a category opens
 * ExpenseListActivity, and onActivityResult copies the chosen category's name, type, amount type,
 * taxability and amount into the expense. The amount type decides which of three input groups is
 * visible: unit price with quantity, percent, or plain amount. validateInput copies the fields
 * back, negating values for type 1, before save returns the expense; delete returns it with action
 * 3.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.ExpenseCategory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.core.filter.DecimalDigitsFilter;
import common.FeatureChecker;
import util.NumberUtils;
import app.project.listeners.TimeExpenseBillableListener;
import app.project.listeners.TimeExpenseTaxableListener;

public class TimeExpenseAddActivity extends AppBaseActivity
        implements View.OnClickListener {

    /**
     * The expense being edited; fields are written back to it only in validateInput and
     * onActivityResult, so unsaved typing lives only in the views.
     */
    private Expense expense;
    private int position;

    private LinearLayout deleteLayout;
    private LinearLayout categoryLayout;
    private LinearLayout percentLayout;
    private LinearLayout amountLayout;
    private LinearLayout unitPriceLayout;
    private EditText amountInput;
    private EditText percentInput;
    private EditText quantityInput;
    private EditText notesInput;
    private TextView categoryValue;
    private TextView unitPriceView;
    public SwitchCompat taxableSwitch;
    public SwitchCompat nonBillableSwitch;
    private Button saveButton;
    private Button deleteButton;

    /**
     * Date and time from the intent, used only to stamp a newly created expense in onCreate.
     */
    private String dateStart;
    private String timeStart;
    private int action;

    /**
     * The global tax setting is checked after validation, so it overrides whatever validateInput
     * copied from the taxable switch.
     */
    private void saveAndFinish() {
        if (validateInput()) {
            // If tax is globally disabled, the default is not taxable.
            if (!preferences.isTaxEnabled()) {
                expense.setTaxable(false);
            }
            Intent intent = new Intent();
            intent.putExtra("timeExpense", expense);
            intent.putExtra("position", position);
            intent.putExtra("action", action);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * All three groups are hidden first, then exactly one is shown: amount type 2 shows unit price
     * and quantity, 1 shows percent, and any other value shows the plain amount.
     */
    private void updateAmountFields() {
        amountLayout.setVisibility(View.GONE);
        percentLayout.setVisibility(View.GONE);
        unitPriceLayout.setVisibility(View.GONE);
        if (expense.getAmountType() == 2) {
            unitPriceLayout.setVisibility(View.VISIBLE);
            unitPriceView.setText(currencyFormatter.format(expense.getUnitPrice()));
            quantityInput.setText(NumberUtils.formatNumber(expense.getQuantity()));
        } else if (expense.getAmountType() == 1) {
            percentLayout.setVisibility(View.VISIBLE);
            // Stored percents and amounts carry the sign from validateInput, so Math.abs shows the
            // user a positive number; the sign is reapplied on save.
            percentInput.setText(NumberUtils.formatPercent(Math.abs(expense.getPercent())));
        } else {
            amountLayout.setVisibility(View.VISIBLE);
            amountInput.setText(NumberUtils.formatNumber(Math.abs(expense.getAmount())));
        }
    }

    /**
     * Initialize graphic components.
     */
    private void initViews() {
        categoryLayout = findViewById(R.id.btnCategory);
        percentLayout = findViewById(R.id.layoutPercent);
        amountLayout = findViewById(R.id.layoutAmount);
        unitPriceLayout = findViewById(R.id.layoutUnitPrice);
        categoryLayout.setOnClickListener(this);
        categoryValue = findViewById(R.id.categoryValue);
        amountInput = findViewById(R.id.etAmount);
        percentInput = findViewById(R.id.etPercent);
        quantityInput = findViewById(R.id.etQuantity);
        unitPriceView = findViewById(R.id.tvUnitPrice);
        notesInput = findViewById(R.id.notesValue);
        taxableSwitch = findViewById(R.id.scTaxable);
        nonBillableSwitch = findViewById(R.id.scNonBillable);
        nonBillableSwitch.setOnCheckedChangeListener(new TimeExpenseBillableListener(this));
        taxableSwitch.setOnCheckedChangeListener(new TimeExpenseTaxableListener(this));

        // Amount allows up to 13 characters with the configured number of decimal places; quantity
        // and percent are limited to 6 and 5 characters with 2 decimals.
        amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(preferences.getDecimalPlaces())});
        quantityInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),
                new DecimalDigitsFilter(2)});
        percentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5),
                new DecimalDigitsFilter(2)});
        amountInput.setSelectAllOnFocus(true);
        percentInput.setSelectAllOnFocus(true);
        notesInput.setSelectAllOnFocus(true);
        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        deleteLayout = findViewById(R.id.layoutDelete);
    }

    private void bindExpense() {
        categoryValue.setText(expense.getCategoryName());
        notesInput.setText(expense.getNotes());

        nonBillableSwitch.setChecked(expense.isNonBillable());
        if (nonBillableSwitch.isChecked()) {
            nonBillableSwitch.setText(R.string.nonBillable);
        } else {
            nonBillableSwitch.setText(R.string.billable);
        }

        taxableSwitch.setChecked(expense.isTaxable());
        // A non-billable expense cannot have its taxable flag changed here; the switch stays
        // visible but disabled.
        taxableSwitch.setEnabled(!expense.isNonBillable());
        if (taxableSwitch.isChecked()) {
            taxableSwitch.setText(R.string.taxable);
        } else {
            taxableSwitch.setText(R.string.taxableNon);
        }

        updateAmountFields();

        // The taxable switch is hidden only when tax is off globally and the expense is not
        // taxable, so an expense that is already taxable still shows its state.
        if (!preferences.isTaxEnabled() && !expense.isTaxable()) {
            findViewById(R.id.scTaxable).setVisibility(View.GONE);
        }
    }

    private boolean validateInput() {
        String emptyMsg = resources.getString(R.string.errorEmpty);
        // category cannot be empty
        if (TextUtils.isEmpty(categoryValue.getText().toString())) {
            categoryValue.setError(emptyMsg);
            categoryValue.requestFocus();
            return false;
        }
        if (expense.getAmountType() == 1) {
            double percent = NumberUtils.parseFloat(percentInput.getText().toString());
            // The range is checked on the unsigned input, before any sign is applied, so 0 to 100
            // is accepted for either type.
            if (percent > 100 || percent < 0) {
                percentInput.setError(resources.getString(R.string.errorPercent));
                percentInput.requestFocus();
                return false;
            }
        }
        // Quantity is required only for unit-price expenses, because the amount is derived from
        // it.
        if(expense.getAmountType() == 2 && TextUtils.isEmpty(quantityInput.getText().toString())){
            quantityInput.setError(emptyMsg);
            quantityInput.requestFocus();
            return false;
        }

        int sign;
        // Type 1 stores negative values and every other type stores positive ones.
        if (expense.getType() == 1) {
            sign = -1;
        } else {
            sign = 1;
        }
        // Only the field for the current amount type holds a value, and the unused one is zeroed;
        // for example, type 1 with quantity 3 and unit price 2.5 stores an amount of -7.5 and a
        // percent of 0.
        if (expense.getAmountType() == 2) {
            expense.setQuantity(NumberUtils.parseFloat(quantityInput.getText().toString()));
            expense.setAmount(sign * expense.getQuantity() * expense.getUnitPrice());
            expense.setPercent(0);
        } else if (expense.getAmountType() == 1) {
            float percent = NumberUtils.parseFloat(percentInput.getText().toString());
            expense.setPercent(sign * percent);
            expense.setAmount(0);
        } else {
            float amount = NumberUtils.parseFloat(amountInput.getText().toString());
            expense.setAmount(sign * amount);
            expense.setPercent(0);
        }

        // Notes and both flags are copied only after every check passes, so a failed save leaves
        // the expense object unchanged.
        expense.setNotes(notesInput.getText().toString());
        expense.setTaxable(taxableSwitch.isChecked());
        expense.setNonBillable(nonBillableSwitch.isChecked());

        return true;
    }

    /**
     * Returns the expense without validation, with action 3 and the original position, then closes
     * the screen.
     */
    private void deleteAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("timeExpense", expense);
        intent.putExtra("position", position);
        intent.putExtra("action", 3);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 matches the category picker started in onClick; any other result,
        // including a cancel, is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 7) {
            Bundle bundle = data.getExtras();
            ExpenseCategory c = bundle.getParcelable("expenseCategory");
            expense.setCategoryName(c.getName());
            expense.setAmountType(c.getAmountType());
            expense.setType(c.getType());
            // The category's taxable default replaces the user's switch state, which is then
            // synced back to the switch.
            expense.setTaxable(c.isTaxable());
            taxableSwitch.setChecked(expense.isTaxable());
            // The category's single amount is routed by the new amount type into unit price,
            // percent or amount, unsigned; validateInput applies the sign on save.
            if (expense.getAmountType() == 2) {
                expense.setUnitPrice(c.getAmount());
            } else if (expense.getAmountType() == 1) {
                expense.setPercent(c.getAmount());
            } else {
                expense.setAmount(c.getAmount());
            }
            updateAmountFields();
            categoryValue.setText(expense.getCategoryName());
            // Clears the empty-category error that validateInput may have set earlier.
            categoryValue.setError(null);

            // The title follows the category type, even when an existing expense is being edited.
            if (expense.getType() == 0) {
                setTitle(R.string.titleAddExpense);
            } else {
                setTitle(R.string.titleAddDeduction);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Category row and buttons share this listener; the view class is tested first, then the
        // exact instance.
        if (v instanceof LinearLayout) {
            if (v == categoryLayout) {
                intent = new Intent();
                intent.setClass(this, ExpenseListActivity.class);
                // Opens the expense list in selection mode 4 and waits for the result under
                // request code 7.
                intent.putExtra("action_type", 4);
                startActivityForResult(intent, 7);
            }
        } else if (v instanceof Button) {
            if (v == saveButton) {
                saveAndFinish();
            } else if (v == deleteButton) {
                deleteAndFinish();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_expense_add);

        Bundle bundle = getIntent().getExtras();
        // The extras are read without a null check; a null expense selects add mode, otherwise the
        // title depends on the expense type.
        expense = bundle.getParcelable("timeExpense");
        position = bundle.getInt("position");
        action = bundle.getInt("action");
        dateStart = bundle.getString("dateStart");
        timeStart = bundle.getString("timeStart");
        AdView adView = findViewById(R.id.adView);
        // Ads load only when the app is neither ad-free nor pro and feature check 1L reports
        // active; otherwise the ad view is removed.
        if (!FinanceApp.isAdFree()
                && !FinanceApp.isProVersion()
                && new FeatureChecker(this).check(1L).isActive()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        initViews();
        if (expense != null) {
            if (expense.getType() == 0) {
                setTitle(R.string.titleUpdateExpense);
            } else {
                setTitle(R.string.titleUpdateDeduction);
            }
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            // A new expense has no category yet, so validation fails until one is picked from the
            // list.
            expense = new Expense();
            expense.setExpenseDate(dateStart);
            expense.setExpenseTime(timeStart);
            setTitle(R.string.titleAddExpenseDeduction);
        }

        bindExpense();
    }
}
