/*
 * Edits or creates an ExpenseCategory. The form is filled from a category passed as the "bean"
 * parcelable, or from a new default one, and edits are copied back into that same object.
 * bindViews sets up inputs, filters and listeners, and populateForm then pushes the category into
 * the widgets. Filling the form also fires the listeners that set the amount type, the visible
 * amount field and the title, and only afterwards is a clone taken as the baseline for hasChanges.
 * validate, save, hasChanges and confirmDelete override the base edit screen; save adds when the
 * id is not positive and updates otherwise.
 */
package com.dormevo.time;

import app.core.filter.DecimalDigitsFilter;
import messages.ErrorStringRes;
import app.ui.ConfirmDialog;
import res.IdRes;
import res.LayoutRes;
import app.dao.ExpenseCategoryService;
import labels.TitleStringRes;
import text.StringCleaner;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.dormevo.time.bean.ExpenseCategory;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public class ExpenseCategoryAddActivity extends BaseEditActivity {

    private ExpenseCategoryService expenseCategoryDao;
    private ExpenseCategory category;
    private ExpenseCategory originalCategory;
    private EditText nameEdit, rateAmountEdit, fixedAmountEdit, percentAmountEdit;
    private SwitchCompat taxableSwitch;
    private ChipGroup amountTypeGroup;
    private RadioGroup typeGroup;
    private AdView adView;

    /**
     * Copies the name, the amount from the field that matches the current amount type (2 rate, 1
     * percent, anything else fixed) and the taxable switch into category. Only the active field is
     * read, so text left in a hidden field is ignored.
     */
    private void applyInputs() {
        category.setName(nameEdit.getText().toString());
        if (category.getAmountType() == 2) {
            category.setAmount(StringCleaner.parseAmount(rateAmountEdit.getText().toString()));
        } else if (category.getAmountType() == 1) {
            category.setAmount(StringCleaner.parseAmount(percentAmountEdit.getText().toString()));
        } else {
            category.setAmount(StringCleaner.parseAmount(fixedAmountEdit.getText().toString()));
        }
        category.setTaxable(taxableSwitch.isChecked());
    }

    private void populateForm() {
        nameEdit.setText(category.getName());
        ((Chip) amountTypeGroup.getChildAt(category.getAmountType())).setChecked(true);
        // A type other than 0 or 1 leaves the radio group unchanged.
        switch (category.getType()) {
            case 1:
                typeGroup.check(IdRes.rbCostItem);
                break;
            case 0:
                typeGroup.check(IdRes.rbCost);
                break;
        }
        taxableSwitch.setChecked(category.isTaxable());
        if (category.isTaxable()) {
            taxableSwitch.setText(TitleStringRes.taxable);
        } else {
            taxableSwitch.setText(TitleStringRes.nonTaxable);
        }
        // Only the field for the current amount type is filled.
        if (category.getAmountType() == 0) {
            fixedAmountEdit.setText(StringCleaner.formatNumber(category.getAmount()));
        } else if (category.getAmountType() == 1) {
            percentAmountEdit.setText(StringCleaner.formatNumber(category.getAmount()));
        } else if (category.getAmountType() == 2) {
            rateAmountEdit.setText(StringCleaner.formatNumber(category.getAmount()));
        }
    }

    private void bindViews() {
        nameEdit = findViewById(IdRes.etName);
        fixedAmountEdit = findViewById(IdRes.etAmount);
        percentAmountEdit = findViewById(IdRes.etPercent);
        rateAmountEdit = findViewById(IdRes.etRate);
        taxableSwitch = findViewById(IdRes.switchTaxable);
        // Keeps the switch's label in step with its state as the user toggles it.
        taxableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                taxableSwitch.setText(TitleStringRes.taxable);
            } else {
                taxableSwitch.setText(TitleStringRes.nonTaxable);
            }
        });
        fixedAmountEdit.setSelectAllOnFocus(true);
        percentAmountEdit.setSelectAllOnFocus(true);
        rateAmountEdit.setSelectAllOnFocus(true);
        typeGroup = findViewById(IdRes.rgType);
        // With tax disabled the taxable row is hidden, but applyInputs still copies the switch
        // value into the category.
        if (!dataHelper.isTaxEnabled()) {
            View taxableSetting = findViewById(IdRes.layoutTaxable);
            taxableSetting.setVisibility(View.GONE);
        }

        // Each amount field caps total length and decimal places: fixed amounts allow up to 13
        // characters with the configured currency decimals, percents up to 5 characters with 2
        // decimals (room for "99.99"), and rates up to 13 characters with 3 decimals.
        int amountCurrency = dataHelper.getDecimalDigits();
        InputFilter[] currencyFilters = new InputFilter[2];
        currencyFilters[0] = new InputFilter.LengthFilter(13);
        currencyFilters[1] = new DecimalDigitsFilter(amountCurrency);
        fixedAmountEdit.setFilters(currencyFilters);
        InputFilter[] percentFilters = new InputFilter[2];
        percentFilters[0] = new InputFilter.LengthFilter(5);
        percentFilters[1] = new DecimalDigitsFilter(2);
        percentAmountEdit.setFilters(percentFilters);
        InputFilter[] rateFilters = new InputFilter[2];
        rateFilters[0] = new InputFilter.LengthFilter(13);
        rateFilters[1] = new DecimalDigitsFilter(3);
        rateAmountEdit.setFilters(rateFilters);
        amountTypeGroup = findViewById(IdRes.chipGroupAmountType);
        // Hides all three amount fields, then shows the one for the checked chip and records its
        // amount type; an id matching no chip leaves all three hidden and the type unchanged.
        amountTypeGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                fixedAmountEdit.setVisibility(View.GONE);
                percentAmountEdit.setVisibility(View.GONE);
                rateAmountEdit.setVisibility(View.GONE);
                if (IdRes.chipAmount == checkedId) {
                    category.setAmountType(0);
                    fixedAmountEdit.setVisibility(View.VISIBLE);
                } else if (IdRes.chipPercent == checkedId) {
                    category.setAmountType(1);
                    percentAmountEdit.setVisibility(View.VISIBLE);
                } else if (IdRes.chipRate == checkedId) {
                    category.setAmountType(2);
                    rateAmountEdit.setVisibility(View.VISIBLE);
                }
            }
        });
        // Switching type also retitles the screen between the cost and cost-item titles.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == IdRes.rbCost) {
                    category.setType(0);
                    setTitle(TitleStringRes.titleCost);
                } else if (checkedId == IdRes.rbCostItem) {
                    category.setType(1);
                    setTitle(TitleStringRes.titleCostItem);
                }
            }
        });

    }

    @Override
    protected void confirmDelete() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(ErrorStringRes.confirmDelete);
        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Deletes by the category's id, then closes the screen.
                expenseCategoryDao.delete(category.getId());
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected boolean hasChanges() {
        applyInputs();
        return (!originalCategory.equals(category));
    }

    @Override
    protected void save() {
        // An id above zero marks a category that is already stored.
        if (category.getId() > 0) {
            expenseCategoryDao.update(category);
        } else {
            expenseCategoryDao.add(category);
        }
        finish();
    }

    @Override
    protected boolean validate() {
        // The name must not be empty; on failure the field shows the error, takes focus, and
        // nothing is copied into category.
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            nameEdit.setError(resources.getString(ErrorStringRes.errorEmpty));
            nameEdit.requestFocus();
            return false;
        }
        // Percent amounts must lie between 0 and 100 inclusive, so 100 passes and 100.5 fails;
        // fixed and rate amounts get no range check here.
        if (category.getAmountType() == 1) {
            double num = StringCleaner.parseNumber(percentAmountEdit.getText().toString());
            if (num > 100 || num < 0) {
                percentAmountEdit.setError(resources.getString(TitleStringRes.errorPercentRange));
                percentAmountEdit.requestFocus();
                return false;
            }
        }
        // Inputs are copied into category only after every check has passed.
        applyInputs();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, LayoutRes.activityExpenseCategoryAdd);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            category = bundle.getParcelable("bean");
        }
        // The ad container is hidden on this screen.
        FrameLayout adContainerView = findViewById(IdRes.adContainer);
        adContainerView.setVisibility(View.GONE);

        // A category created here starts as a percent amount (type 1), with taxable taken from the
        // tax setting.
        if (category == null) {
            category = new ExpenseCategory();
            category.setAmountType(1);
            category.setTaxable(dataHelper.isTaxEnabled());
        }
        // The title is set before the form exists; the type listener changes it later when the
        // user switches type.
        if (category.getType() == 0) {
            setTitle(TitleStringRes.titleCost);
        } else {
            setTitle(TitleStringRes.titleCostItem);
        }

        expenseCategoryDao = new ExpenseCategoryService(this);
        bindViews();
        populateForm();
        // Cloning after populateForm puts the changes made by the listeners while filling the form
        // into the baseline, so they are not counted as edits.
        originalCategory = category.clone();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
