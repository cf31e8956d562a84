/*
 * Shows a form for creating or editing one expense or deduction category and saves it through
 * ExpenseCategoryService. onCreate reads action_type and, when it is 2, the category passed in the
 * extras; otherwise it starts from a new category. It then copies that category into the name,
 * amount, percent and unit-price fields, the amount-type chips, the type radio buttons and the
 * taxable switch. On save, validateInput writes the form back into the shared expense field.
 * onClick then updates the category through a task or inserts it, and finishes the activity.
 * Delete first asks in a dialog, whose confirm listener receives this activity.
 */
package com.dormevo.time;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.dormevo.time.bean.ExpenseCategory;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.dialog.ActionDialog;

import app.core.filter.DecimalDigitsFilter;
import app.dao.ExpenseCategoryService;
import app.dao.ExpenseCategoryUpdateTask;
import app.export.PreferenceStore;
import app.format.NumberFormatUtils;
import app.project.listeners.ExpenseAddAmountTypeListener;
import app.project.listeners.ExpenseAddTypeListener;
import app.project.listeners.ExpenseCategoryDeleteListener;
import app.prefs.PrefsHelper;

import app.activity.BaseActivity2;

/**
 * Activity for UI to create and edit an expense.
 */
public class ExpenseAddActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Category being edited or created; the listeners built with this activity, and validateInput,
     * read and change it.
     */
    public ExpenseCategory expense;
    public EditText nameEdit;
    public EditText amountEdit;
    public EditText percentEdit;
    public EditText unitPriceEdit;
    public SwitchCompat taxableSwitch;
    public ChipGroup amountTypeGroup;
    public RadioGroup typeGroup;
    public Button deleteButton;
    public Button saveButton;
    public ExpenseCategoryService expenseManager;
    public PreferenceStore prefs;
    /**
     * 2 means edit an existing category; onClick treats every other value as create.
     */
    public int actionType;


    /**
     * On activity created, initialize all values.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_add);

        // Extras can be absent, as when ExpenseListActivity's add button starts this screen
        // without extras; actionType then stays 0 and a new category is built.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            actionType = bundle.getInt("action_type");
            // 2: edit an existing category
            if (actionType == 2) {
                expense = bundle.getParcelable("expenseCategory");
            }
        }

        // ADS
        AdView adView = (AdView) findViewById(R.id.adView);
        if (FinanceApp.isLicensed() || FinanceApp.isAdFree()) {
            adView.setVisibility(View.GONE);
        } else {
            SharedPreferences sharedPref
                    = getSharedPreferences("appInstall_prefs", android.content.Context.MODE_PRIVATE);
            // A stored 0 means no first-launch time yet, so the current time is saved once and
            // reused on later launches.
            Long firstlaunch = sharedPref.getLong("date_firstlaunch", 0);
            if (firstlaunch == 0) {
                firstlaunch = System.currentTimeMillis();
                PrefsHelper.saveLong(firstlaunch, sharedPref.edit(), "date_firstlaunch");
            }
            com.google.android.gms.internal.measurement.a_2.b(firstlaunch, adView);
        }


        // A new category starts with amount type 1, so the percent chip is the one selected.
        if (expense == null) {
            expense = new ExpenseCategory();
            expense.setAmountType(1);
        }
        // Type 0 titles the screen as an expense; any other type titles it as a deduction.
        if (expense.getType() == 0) {
            setTitle(R.string.lbExpense);
        } else {
            setTitle(R.string.deduction);
        }
        prefs = new PreferenceStore(this);

        expenseManager = new ExpenseCategoryService(this);

        nameEdit = findViewById(R.id.categoryValue);
        amountEdit = findViewById(R.id.amountValue);
        percentEdit = findViewById(R.id.percentValue);
        unitPriceEdit = findViewById(R.id.unitPriceValue);
        taxableSwitch = findViewById(R.id.tbTaxable);
        amountEdit.setSelectAllOnFocus(true);
        percentEdit.setSelectAllOnFocus(true);
        unitPriceEdit.setSelectAllOnFocus(true);

        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        typeGroup = findViewById(R.id.rgExpenseType);
        LinearLayout layoutDelete = findViewById(R.id.layoutDelete);
        // The delete row appears only when editing.
        if (2 == actionType) {
            layoutDelete.setVisibility(View.VISIBLE);
        }
        View layoutTaxable = findViewById(R.id.layoutTaxable);

        // Hiding the taxable row does not hide the switch's value: validateInput still copies it
        // into the category.
        if (!prefs.isTaxEnabled()) {
            layoutTaxable.setVisibility(View.GONE);
        }
        // Each field gets its own filter instances; money fields allow 13 characters and the
        // decimal count from preferences.
        InputFilter[] filter = new InputFilter[2];
        filter[0] = new InputFilter.LengthFilter(13);
        filter[1] = new DecimalDigitsFilter(prefs.getDecimalDigits());
        unitPriceEdit.setFilters(filter);
        filter = new InputFilter[2];
        filter[0] = new InputFilter.LengthFilter(13);
        filter[1] = new DecimalDigitsFilter(prefs.getDecimalDigits());
        amountEdit.setFilters(filter);
        filter = new InputFilter[2];
        // Percent allows 5 characters and 2 decimals, for example "99.99".
        filter[0] = new InputFilter.LengthFilter(5);
        filter[1] = new DecimalDigitsFilter(2);
        percentEdit.setFilters(filter);

        amountTypeGroup = findViewById(R.id.chipGroupAmountType);
        // The listeners are attached before the initial selections below, so those selections
        // reach them too.
        amountTypeGroup.setOnCheckedChangeListener(new ExpenseAddAmountTypeListener(this));

        typeGroup.setOnCheckedChangeListener(new ExpenseAddTypeListener(this));

        nameEdit.setText(expense.getName());

        // select amountType
        Chip chip = (Chip) amountTypeGroup.getChildAt(expense.getAmountType());
        chip.setChecked(true);

        // select type
        int type = expense.getType();
        // A type other than 0 or 1 leaves the radio group unchecked.
        switch (type) {
            case 1:
                typeGroup.check(R.id.rbDeduction);
                break;
            case 0:
                typeGroup.check(R.id.rbExpense);
                break;
            default:
                break;
        }
        taxableSwitch.setChecked(expense.isTaxable());

        // The stored amount fills only the field that matches the amount type; the other two stay
        // empty.
        if (expense.getAmountType() == 0) {
            amountEdit.setText(NumberFormatUtils.formatDecimalOrEmpty(expense.getAmount()));
        } else if (expense.getAmountType() == 1) {
            percentEdit.setText(NumberFormatUtils.formatDecimalOrEmpty(expense.getAmount()));
        } else if (expense.getAmountType() == 2) {
            unitPriceEdit.setText(NumberFormatUtils.formatDecimalOrEmpty(expense.getAmount()));
        }

    }

    /**
     * Validate user input before do saving.
     */
    public final boolean validateInput() {
        // Checks stop at the first failure, which gets an error and focus; only an empty name and
        // an out-of-range percent are rejected.
        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            nameEdit.setError(resources.getString(R.string.errorEmpty));
            nameEdit.requestFocus();
            return false;
        }


        if (expense.getAmountType() == 1) {
            // The range is inclusive, so 100 passes and 100.5 fails; the check runs only for
            // percent categories.
            double percent = NumberFormatUtils.parseDouble(percentEdit.getText().toString());
            if (percent > 100 || percent < 0) {
                percentEdit.setError(resources.getString(R.string.errorPercent));
                percentEdit.requestFocus();
                return false;
            }
        }

        // The category changes only after every check has passed, so a failed save leaves it
        // untouched.
        expense.setName(name);
        // The amount comes from the field that matches the amount type; any type other than 1 or 2
        // reads the plain amount field.
        if (expense.getAmountType() == 2) {
            expense.setAmount(NumberFormatUtils.parseFloat(unitPriceEdit.getText().toString()));
        } else if (expense.getAmountType() == 1) {
            expense.setAmount(NumberFormatUtils.parseFloat(percentEdit.getText().toString()));
        } else {
            expense.setAmount(NumberFormatUtils.parseFloat(amountEdit.getText().toString()));
        }

        expense.setTaxable(taxableSwitch.isChecked());

        return true;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // Clicks from views that are not buttons are ignored.
        if (!(v instanceof Button)) {
            return;
        }
        if (v == saveButton) {
            // Editing runs an update task and creating inserts through the DAO; either way finish
            // is called without reading a result.
            if (2 == actionType) {
                if (validateInput()) {
                    new ExpenseCategoryUpdateTask(expenseManager, expense).execute();
                    finish();
                }
            } else {
                if (validateInput()) {
                    expenseManager.categoryDao.insertExpenseCategory(expense);
                    finish();
                }
            }
        } else if (v == deleteButton) {
            // Nothing is deleted here; deletion happens only if the dialog's confirm listener
            // runs.
            ActionDialog dialog = new ActionDialog(this);
            dialog.setTitleResource(R.string.warmDelete);
            dialog.confirmListener = new ExpenseCategoryDeleteListener(this);
            dialog.show();
        }
    }

}
