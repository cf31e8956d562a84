/*
 * Edits one ExpenseCategory. onCreate takes the bean passed under the "bean" extra, or builds a
 * new one, fills the form from it and keeps a clone as the baseline. validate checks the name and,
 * for percent amounts, the 0 to 100 range, then readInputs copies the form back into the bean.
 * hasChanges runs the same copy and compares the bean with the clone. save updates a bean whose id
 * is above zero, inserts any other, then finishes with an OK result. A banner ad is loaded only
 * when the app is neither paid nor in trial.
 */
package com.dormevo.time;

import ads_mobile_sdk.kg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import app.prefs.PrefsHelper;

import app.util.DurationFormatter;

import com.dormevo.time.bean.ExpenseCategory;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.callbacks.AmountTypeChipListener;
import com.dormevo.time.BaseEditActivity;
import d4.ExpenseTypeListener;
import d4.TaxableCheckListener;

import app.dao.ExpenseCategoryService;
import app.dao.ExpenseCategoryUpdateTask;

import app.core.filter.DecimalDigitsFilter;

import dialog.DialogUtil;

import banner.AdContainer;

import ads.AdLoader;

public class AddExpenseCategoryActivity extends BaseEditActivity {

    public static final int DEFAULT_TYPE = 0;
    public ExpenseCategoryService categoryManager;
    public ExpenseCategory category;
    /**
     * Clone taken as the last step of onCreate; hasChanges compares against it, so it must stay
     * untouched after that point.
     */
    public ExpenseCategory originalCategory;
    public EditText nameInput;
    public EditText amountInput;
    public EditText percentInput;
    public EditText unitPriceInput;
    public SwitchCompat taxableSwitch;
    public RadioGroup expenseTypeGroup;
    public ChipGroup amountTypeChips;
    public AdContainer adLoader;

    @Override
    public final void confirmDelete() {
        DialogUtil.showDeleteDialog(this, new com.google.firebase.crashlytics.b_2(1, this));
    }

    @Override
    public final boolean hasChanges() {
        // Copies the current field text into category before comparing, so edits not yet saved
        // count as changes; this mutates category even when nothing is saved.
        readInputs();
        return !originalCategory.equals(category);
    }

    @Override
    public final void save() {
        // An id above zero goes to ExpenseCategoryUpdateTask. Zero or negative ids are inserted
        // directly through the DAO on this thread, and any insert failure is rethrown unchecked,
        // so finishWithOk is not reached.
        if (category.getId() > 0) {
            new ExpenseCategoryUpdateTask(categoryManager, category).execute();
        } else {
            try {
                categoryManager.categoryDao.insertExpenseCategory(category);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        finishWithOk();
    }

    @Override
    public final boolean validate() {
        if (kg.d(nameInput)) {
            nameInput.setError(resources.getString(R.string.errorEmpty));
            nameInput.requestFocus();
            return false;
        }

        // amount type 1: percent
        if (category.getAmountType() == 1) {
            // The range is inclusive: 0 and 100 pass, while 100.5 or -1 set the error on
            // percentInput and stop before readInputs.
            double percent = DurationFormatter.parsePercent(
                    percentInput.getText().toString());
            if (percent > 100 || percent < 0) {
                percentInput.setError(resources.getString(R.string.errorPercent));
                percentInput.requestFocus();
                return false;
            }
        }

        // Reached only after every check passes, so a rejected form is not copied into the bean
        // here.
        readInputs();
        return true;
    }

    /**
     * The amount comes from exactly one field chosen by amountType: 2 reads unitPriceInput, 1
     * reads percentInput, and 0 or any other value reads amountInput. The two unused fields are
     * ignored.
     */
    public final void readInputs() {
        category.setName(nameInput.getText().toString());
        // amount type: 0 fixed amount, 1 percent, 2 unit price
        if (category.getAmountType() == 2) {
            category.setAmount(DurationFormatter.parse(unitPriceInput.getText().toString()));
        } else if (category.getAmountType() == 1) {
            category.setAmount(DurationFormatter.parse(percentInput.getText().toString()));
        } else {
            category.setAmount(DurationFormatter.parse(amountInput.getText().toString()));
        }
        category.setTaxable(taxableSwitch.isChecked());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(R.layout.activity_expense_category_add, savedInstanceState);

        // get passed bean
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            category = bundle.getParcelable("bean");
        }

        FrameLayout adContainer = findViewById(R.id.adContainerView);
        if (FinanceApp.isPaid() || FinanceApp.isTrial()) {
            adContainer.setVisibility(View.GONE);
        } else {
            SharedPreferences prefs = getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            // Stores the first-launch time once; a stored value other than 0 is never overwritten.
            if (prefs.getLong("date_firstlaunch", 0) == 0) {
                PrefsHelper.putLong(prefs, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            adLoader = AdLoader.load(this, adContainer,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", false);
        }

        // With no bean passed, a new category defaults to the percent amount type and starts
        // taxable only when tax is enabled.
        if (category == null) {
            category = new ExpenseCategory();
            category.setAmountType(1);
            category.setTaxable(dataHelper.isTaxEnabled());
        }

        if (category.getType() == 0) {
            setTitle(R.string.lbExpense);
        } else {
            setTitle(R.string.deduction);
        }

        categoryManager = new ExpenseCategoryService(this);
        nameInput = findViewById(R.id.categoryValue);
        amountInput = findViewById(R.id.amountValue);
        percentInput = findViewById(R.id.percentValue);
        unitPriceInput = findViewById(R.id.unitPriceValue);
        taxableSwitch = findViewById(R.id.tbTaxable);
        taxableSwitch.setOnCheckedChangeListener(new TaxableCheckListener(this));
        amountInput.setSelectAllOnFocus(true);
        percentInput.setSelectAllOnFocus(true);
        unitPriceInput.setSelectAllOnFocus(true);

        expenseTypeGroup = findViewById(R.id.rgExpenseType);
        // Hiding the row leaves the switch in place, and readInputs still reads its checked state.
        if (!dataHelper.isTaxEnabled()) {
            findViewById(R.id.layoutTaxable).setVisibility(View.GONE);
        }
        // Amount allows 13 characters at the configured decimal count, percent allows 5 characters
        // with two decimals (for example 99.99), and unit price allows 13 characters with three
        // decimals.
        amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(dataHelper.getDecimalDigits())});
        percentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5),
                new DecimalDigitsFilter(2)});
        unitPriceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(3)});


        amountTypeChips = findViewById(R.id.chipGroupAmountType);
        amountTypeChips.setOnCheckedChangeListener(new AmountTypeChipListener(this));
        expenseTypeGroup.setOnCheckedChangeListener(new ExpenseTypeListener(this));

        nameInput.setText(category.getName());
        // The chip is picked by position, so chip order in the layout must follow the amount type
        // codes 0, 1, 2.
        Chip amountTypeChip = (Chip) amountTypeChips.getChildAt(category.getAmountType());
        amountTypeChip.setChecked(true);

        // type: 0 expense, 1 deduction
        switch (category.getType()) {
            case 0:
                expenseTypeGroup.check(R.id.rbExpense);
                break;
            case 1:
                expenseTypeGroup.check(R.id.rbDeduction);
            default:
                break;
        }
        taxableSwitch.setChecked(category.isTaxable());
        if (category.isTaxable()) {
            taxableSwitch.setText(R.string.taxable);
        } else {
            taxableSwitch.setText(R.string.taxableNon);
        }
        // Only the field matching the amount type gets the stored amount; the others keep their
        // layout text.
        if (category.getAmountType() == 0) {
            amountInput.setText(DurationFormatter.format(category.getAmount()));
        } else if (category.getAmountType() == 1) {
            percentInput.setText(DurationFormatter.format(category.getAmount()));
        } else if (category.getAmountType() == 2) {
            unitPriceInput.setText(DurationFormatter.format(category.getAmount()));
        }

        // Taken after all defaults and field setup, so the baseline matches what the form shows on
        // open.
        originalCategory = (ExpenseCategory) category.clone();
    }

    @Override
    public final void onDestroy() {
        // Releases the banner if one was loaded and clears the reference so it is not destroyed
        // twice.
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        super.onDestroy();
    }
}
