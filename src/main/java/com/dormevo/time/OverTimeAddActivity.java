/*
 * Edits a single overtime rule through a form of a name, a period chip group, a value-type chip
 * group and up to three hour thresholds, each paired with a rate. The rule is either new or passed
 * in as the "bean" parcelable extra. onCreate binds the views, registers the chip listeners, fills
 * the inputs from the bean and then clones it, so the snapshot matches the form's starting state.
 * The chip listeners write the period and value type straight into the bean and switch which of
 * the three rate input sets is visible, while validate and hasChanges copy the text inputs into
 * that same bean. save inserts or updates through OverTimeDao and closes with RESULT_OK, and
 * confirmDelete removes the stored row after the user confirms.
 */
package com.dormevo.time;

import app.billing.AdPolicy;
import app.core.filter.DecimalDigitsFilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dormevo.time.bean.OverTime;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import res.IdRes;
import res.LayoutRes;

import app.data.OverTimeDao;

import app.ui.ConfirmDialog;

import ads.AdLoader;
import text.StringCleaner;
import j1.OverTimeUi;
import messages.ErrorStringRes;
import labels.TitleStringRes;

public class OverTimeAddActivity extends BaseEditActivity{

    /**
     * Working copy that the form edits in place; the chip listeners and readInputsIntoBean both
     * write into it, and save and delete read from it.
     */
    private OverTime bean;
    /**
     * Snapshot taken once at the end of onCreate; hasChanges compares the working copy against it
     * with equals.
     */
    private OverTime originalBean;
    private OverTimeDao dao;

    private EditText nameInput;
    /**
     * Rate inputs for value types 0 and 3; only one of the fixed, multi and group sets is shown
     * and read at a time, picked by the bean's value type.
     */
    private EditText fixedRate1Input;
    private EditText fixedRate2Input;
    private EditText fixedRate3Input;
    /**
     * Rate inputs shown and read when the value type is 1.
     */
    private EditText multiRate1Input;
    private EditText multiRate2Input;
    private EditText multiRate3Input;
    /**
     * Rate inputs read for any value type other than 0, 1 and 3; the value-type listener sets 2
     * when they are shown.
     */
    private EditText groupRate1Input;
    private EditText groupRate2Input;
    private EditText groupRate3Input;
    /**
     * Hour thresholds shared by all value types; threshold n pairs with rate input n of whichever
     * rate set is active.
     */
    private EditText hour1Input;
    private EditText hour2Input;
    private EditText hour3Input;
    private ChipGroup typeGroup;
    private ChipGroup valueTypeGroup;

    /**
     * Stays null when no banner is loaded, which is why each lifecycle callback below checks it
     * first.
     */
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set through the base class's initLayout before any findViewById call in
        // this activity.
        super.initLayout(savedInstanceState, LayoutRes.overtime_add);

        // An incoming bean means edit mode; without extras or without the key the bean stays null
        // and a new rule is built below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bean= extras.getParcelable("bean");
        }

        FrameLayout adContainer = findViewById(IdRes.adContainer);
        // A banner is shown only for users who are neither paid nor in demo mode and when AdPolicy
        // allows it for a count of 1; otherwise the container is hidden so it takes no space.
        if (!FinanceApp.isPaid() && !FinanceApp.isDemo()
                && new AdPolicy(this).withCount(1L).isAllowed()) {
            adView = AdLoader.loadBanner(this, adContainer, "");
        } else {
            adContainer.setVisibility(View.GONE);
        }

        if (bean == null) {
            setTitle(TitleStringRes.overTimeAdd);
            bean = new OverTime();
            // New rules default to type 1, which selects the first period chip, and value type 0,
            // which shows the fixed rate inputs.
            bean.setType(1);
            bean.setValueType(0);
        } else {
            setTitle(TitleStringRes.overTimeEdit);
        }

        dao = new OverTimeDao(this);
        // Views and chip listeners must exist before populateInputs checks the initial chips, so
        // that the listeners apply the hints and rate visibility for that first selection.
        bindViews();
        populateInputs();
        // Cloned after the form is filled, so anything the listeners wrote into the bean during
        // population is part of the baseline and does not count as a change.
        originalBean = bean.clone();
    }


    @Override
    protected boolean validate() {
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            nameInput.setError(resources.getString(ErrorStringRes.errorEmpty));
            nameInput.requestFocus();
            return false;
        }

        // value types 0 and 3 both use the fixed rate inputs
        if (bean.getValueType() == 0 || bean.getValueType() == 3) {
            if (TextUtils.isEmpty(fixedRate1Input.getText().toString())) {
                fixedRate1Input.setError(resources.getString(ErrorStringRes.errorEmpty));
                fixedRate1Input.requestFocus();
                return false;
            }
        } else if (bean.getValueType() == 1) {
            if (TextUtils.isEmpty(multiRate1Input.getText().toString())) {
                multiRate1Input.setError(resources.getString(ErrorStringRes.errorEmpty));
                multiRate1Input.requestFocus();
                return false;
            }
        } else {
            // Reached for value type 2, the only other value the value-type listener sets.
            if (TextUtils.isEmpty(groupRate1Input.getText().toString())) {
                groupRate1Input.setError(resources.getString(ErrorStringRes.errorEmpty));
                groupRate1Input.requestFocus();
                return false;
            }
        }

        if (TextUtils.isEmpty(hour1Input.getText().toString())) {
            hour1Input.setError(resources.getString(ErrorStringRes.errorEmpty));
            hour1Input.requestFocus();
            return false;
        }

        // For the active rate set, rate 2 with hour 2 and rate 3 with hour 3 are each
        // all-or-nothing: one filled and the other empty fails. Unlike the required-field checks
        // above, these failures set an error without requesting focus.
        if (bean.getValueType() == 0 || bean.getValueType() == 3) {
            if (TextUtils.isEmpty(fixedRate2Input.getText().toString())
                    && !TextUtils.isEmpty(hour2Input.getText().toString())) {
                fixedRate2Input.setError(resources.getString(TitleStringRes.rateErrorHourZero));
                return false;
            }
            if (!TextUtils.isEmpty(fixedRate2Input.getText().toString()) && TextUtils.isEmpty(hour2Input.getText().toString())){
                hour2Input.setError(resources.getString(TitleStringRes.rateErrorHourZero));
                return false;
            }
            if (TextUtils.isEmpty(fixedRate3Input.getText().toString())
                    && !TextUtils.isEmpty(hour3Input.getText().toString())) {
                fixedRate3Input.setError(resources.getString(TitleStringRes.rateErrorHourZero2));
                return false;
            }
            if (!TextUtils.isEmpty(fixedRate3Input.getText().toString()) && TextUtils.isEmpty(hour3Input.getText().toString())){
                hour3Input.setError(resources.getString(TitleStringRes.rateErrorHourZero2));
                return false;
            }
        } else if (bean.getValueType() == 1) {
            if (TextUtils.isEmpty(multiRate2Input.getText().toString())
                    && !TextUtils.isEmpty(hour2Input.getText().toString())) {
                multiRate2Input.setError(resources.getString(TitleStringRes.rateErrorHourZero));
                return false;
            }
            if (!TextUtils.isEmpty(multiRate2Input.getText().toString()) && TextUtils.isEmpty(hour2Input.getText().toString())){
                hour2Input.setError(resources.getString(TitleStringRes.rateErrorHourZero));
                return false;
            }
            if (TextUtils.isEmpty(multiRate3Input.getText().toString())
                    && !TextUtils.isEmpty(hour3Input.getText().toString())) {
                multiRate3Input.setError(resources.getString(TitleStringRes.rateErrorHourZero2));
                return false;
            }
            if (!TextUtils.isEmpty(multiRate3Input.getText().toString()) && TextUtils.isEmpty(hour3Input.getText().toString())){
                hour3Input.setError(resources.getString(TitleStringRes.rateErrorHourZero2));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(groupRate2Input.getText().toString())
                    && !TextUtils.isEmpty(hour2Input.getText().toString())) {
                groupRate2Input.setError(resources.getString(TitleStringRes.rateErrorHourZero));
                return false;
            }
            if (!TextUtils.isEmpty(groupRate2Input.getText().toString()) && TextUtils.isEmpty(hour2Input.getText().toString())){
                hour2Input.setError(resources.getString(TitleStringRes.rateErrorHourZero));
                return false;
            }
            if (TextUtils.isEmpty(groupRate3Input.getText().toString())
                    && !TextUtils.isEmpty(hour3Input.getText().toString())) {
                groupRate3Input.setError(resources.getString(TitleStringRes.rateErrorHourZero2));
                return false;
            }
            if (!TextUtils.isEmpty(groupRate3Input.getText().toString()) && TextUtils.isEmpty(hour3Input.getText().toString())){
                hour3Input.setError(resources.getString(TitleStringRes.rateErrorHourZero2));
                return false;
            }
        }


        // Thresholds must strictly increase: hour 2 above hour 1, and hour 3 above both hour 1 and
        // hour 2. For example 8, 10, 12 passes, while 8 followed by 8 fails on hour 2 because the
        // comparison is >=.
        if (!TextUtils.isEmpty(hour2Input.getText().toString())) {
            if (TextUtils.isEmpty(hour1Input.getText().toString())
                    || StringCleaner.parseNumber(hour1Input.getText().toString()) >= StringCleaner.parseNumber(hour2Input.getText().toString())) {
                hour2Input.setError(resources.getString(TitleStringRes.errorSlab2));
                return false;
            }
        }
        if (!TextUtils.isEmpty(hour3Input.getText().toString())) {
            if (TextUtils.isEmpty(hour1Input.getText().toString())
                    || StringCleaner.parseNumber(hour1Input.getText().toString()) >= StringCleaner.parseNumber(hour3Input.getText().toString())) {
                hour3Input.setError(resources.getString(TitleStringRes.errorSlab));
                return false;
            }
        }
        // A third threshold needs a second one: with hour 3 filled and hour 2 empty this check
        // fails even when hour 3 exceeds hour 1.
        if (!TextUtils.isEmpty(hour3Input.getText().toString())) {
            if (TextUtils.isEmpty(hour2Input.getText().toString())
                    || StringCleaner.parseNumber(hour2Input.getText().toString()) >= StringCleaner.parseNumber(hour3Input.getText().toString())) {
                hour3Input.setError(resources.getString(TitleStringRes.errorSlab));
                return false;
            }
        }

        readInputsIntoBean();
        return true;
    }

    @Override
    protected boolean hasChanges() {
        readInputsIntoBean();
        return !originalBean.equals(bean);
    }

    @Override
    protected void save()  {
        // An id above zero marks a stored row that is updated; an id of zero or below is inserted
        // as a new row.
        if (bean.getId() > 0L) {
            dao.update(bean);
        } else {
            dao.insert(bean);
        }

        // The result carries no extras, so the caller only learns that a save happened.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    protected void confirmDelete() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(ErrorStringRes.msgConfirmDiscardOTChanges);
        // The row is deleted by the bean's id only from the confirm callback, and the screen then
        // closes without setting a result.
        confirmDialog.setOnConfirmListener(
                new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dao.delete(bean.getId());
                        finish();
                    }
                });
        confirmDialog.show();
    }


    /**
     * Hours are read from all three hour inputs, but rates only from the set matching the current
     * value type, so text left in hidden rate inputs is not stored. Empty inputs reach
     * StringCleaner.parseNumber as empty strings.
     */
    private void readInputsIntoBean() {
        bean.setName(nameInput.getText().toString());

        bean.setHour1(StringCleaner.parseNumber(hour1Input.getText().toString()));
        bean.setHour2(StringCleaner.parseNumber(hour2Input.getText().toString()));
        bean.setHour3(StringCleaner.parseNumber(hour3Input.getText().toString()));

        if (bean.getValueType() == 0
                || bean.getValueType() == 3) {
            bean.setRateAmount1(StringCleaner.parseNumber(fixedRate1Input.getText().toString()));
            bean.setRateAmount2(StringCleaner.parseNumber(fixedRate2Input.getText().toString()));
            bean.setRateAmount3(StringCleaner.parseNumber(fixedRate3Input.getText().toString()));
        } else if (bean.getValueType() == 1) {
            bean.setRateAmount1(StringCleaner.parseNumber(multiRate1Input.getText().toString()));
            bean.setRateAmount2(StringCleaner.parseNumber(multiRate2Input.getText().toString()));
            bean.setRateAmount3(StringCleaner.parseNumber(multiRate3Input.getText().toString()));
        } else {
            bean.setRateAmount1(StringCleaner.parseNumber(groupRate1Input.getText().toString()));
            bean.setRateAmount2(StringCleaner.parseNumber(groupRate2Input.getText().toString()));
            bean.setRateAmount3(StringCleaner.parseNumber(groupRate3Input.getText().toString()));
        }
    }


    private void populateInputs() {
        // Rate inputs allow 13 characters with as many decimals as dataHelper reports, and hour
        // inputs allow 6 characters with 2 decimals. The rateFilter array is applied to the three
        // group rate inputs.
        InputFilter[] rateFilter = new InputFilter[] {
                new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(dataHelper.getDecimalDigits())};
        groupRate1Input.setFilters(rateFilter);
        groupRate2Input.setFilters(rateFilter);
        groupRate3Input.setFilters(rateFilter);
        InputFilter[] hourFilter = new InputFilter[] {
                new InputFilter.LengthFilter(6),
                new DecimalDigitsFilter(2)};
        hour1Input.setFilters(hourFilter);
        hour2Input.setFilters(hourFilter);
        hour3Input.setFilters(hourFilter);

        nameInput.setText(bean.getName());
        // Types 1 to 4 map to chip indexes 0 to 3, so the chip order in the layout must follow the
        // type numbers; for example type 2 checks the second chip.
        Chip chip = (Chip) typeGroup.getChildAt(bean.getType() - 1);
        chip.setChecked(true);
        // Checking the chip fires the value-type listener, which shows the matching rate set and
        // writes the same value type back into the bean.
        valueTypeGroup.check(OverTimeUi.valueTypeToId(bean.getValueType()));
        // Stored amounts go only into the set that the value type shows; the other two sets keep
        // whatever text the layout gives them.
        if (bean.getValueType() == 0
                || bean.getValueType() == 3) {
            fixedRate1Input.setText(StringCleaner.formatNumber(bean.getRateAmount1()));
            fixedRate2Input.setText(StringCleaner.formatNumber(bean.getRateAmount2()));
            fixedRate3Input.setText(StringCleaner.formatNumber(bean.getRateAmount3()));
        } else if (bean.getValueType() == 1) {
            multiRate1Input.setText(StringCleaner.formatNumber(bean.getRateAmount1()));
            multiRate2Input.setText(StringCleaner.formatNumber(bean.getRateAmount2()));
            multiRate3Input.setText(StringCleaner.formatNumber(bean.getRateAmount3()));
        } else {
            groupRate1Input.setText(StringCleaner.formatNumber(bean.getRateAmount1()));
            groupRate2Input.setText(StringCleaner.formatNumber(bean.getRateAmount2()));
            groupRate3Input.setText(StringCleaner.formatNumber(bean.getRateAmount3()));
        }
        hour1Input.setText(StringCleaner.formatNumber(bean.getHour1()));
        hour2Input.setText(StringCleaner.formatNumber(bean.getHour2()));
        hour3Input.setText(StringCleaner.formatNumber(bean.getHour3()));
    }

    private void bindViews() {
        nameInput = findViewById(IdRes.nameInput);
        fixedRate1Input = findViewById(IdRes.fixedRate1Input);
        fixedRate2Input = findViewById(IdRes.fixedRate2Input);
        fixedRate3Input = findViewById(IdRes.fixedRate3Input);
        multiRate1Input = findViewById(IdRes.multiRate1Input);
        multiRate2Input = findViewById(IdRes.multiRate2Input);
        multiRate3Input = findViewById(IdRes.multiRate3Input);
        groupRate1Input = findViewById(IdRes.groupRate1Input);
        groupRate2Input = findViewById(IdRes.groupRate2Input);
        groupRate3Input = findViewById(IdRes.groupRate3Input);
        hour1Input = findViewById(IdRes.hour1Input);
        hour2Input = findViewById(IdRes.hour2Input);
        hour3Input = findViewById(IdRes.hour3Input);

        typeGroup = findViewById(IdRes.typeGroup);
        // Each period chip sets the hour hints for the three thresholds and the bean's type: daily
        // 1, weekly 2, biweekly 3, monthly 4. The hint format receives each number twice. An id
        // that matches none of these chips, such as when nothing is checked, changes nothing.
        typeGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup chipGroup, int i) {
                if (IdRes.typeDaily == i) {
                    hour1Input.setHint(String.format(resources.getString(TitleStringRes.hour), 8, 8));
                    hour2Input.setHint(String.format(resources.getString(TitleStringRes.hour), 10, 10));
                    hour3Input.setHint(String.format(resources.getString(TitleStringRes.hour), 12, 12));
                    bean.setType(1);
                } else if (IdRes.typeWeekly == i) {
                    hour1Input.setHint(String.format(resources.getString(TitleStringRes.hour), 37, 37));
                    hour2Input.setHint(String.format(resources.getString(TitleStringRes.hour), 40, 40));
                    hour3Input.setHint(String.format(resources.getString(TitleStringRes.hour), 48, 48));
                    bean.setType(2);
                } else if (IdRes.typeBiweekly == i) {
                    hour1Input.setHint(String.format(resources.getString(TitleStringRes.hour), 75, 75));
                    hour2Input.setHint(String.format(resources.getString(TitleStringRes.hour), 88, 88));
                    hour3Input.setHint(String.format(resources.getString(TitleStringRes.hour), 96, 96));
                    bean.setType(3);
                } else if (IdRes.typeMonthly == i) {
                    hour1Input.setHint(String.format(resources.getString(TitleStringRes.hour), 150, 150));
                    hour2Input.setHint(String.format(resources.getString(TitleStringRes.hour), 176, 176));
                    hour3Input.setHint(String.format(resources.getString(TitleStringRes.hour), 192, 192));
                    bean.setType(4);
                }
            }
        });

        valueTypeGroup = findViewById(IdRes.valueTypeGroup);
        // Fixed and tier chips show the same fixed rate inputs and differ only in the value type
        // stored, 0 or 3; multi stores 1 and amount stores 2. Because readInputsIntoBean follows
        // this value, switching chips changes which inputs are validated and saved.
        valueTypeGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup chipGroup, int i) {
                if (IdRes.valueTypeFixed == i) {
                    fixedRate1Input.setVisibility(View.VISIBLE);
                    fixedRate2Input.setVisibility(View.VISIBLE);
                    fixedRate3Input.setVisibility(View.VISIBLE);
                    multiRate1Input.setVisibility(View.GONE);
                    multiRate2Input.setVisibility(View.GONE);
                    multiRate3Input.setVisibility(View.GONE);
                    groupRate1Input.setVisibility(View.GONE);
                    groupRate2Input.setVisibility(View.GONE);
                    groupRate3Input.setVisibility(View.GONE);
                    bean.setValueType(0);
                } else if (IdRes.valueTypeTier == i) {
                    fixedRate1Input.setVisibility(View.VISIBLE);
                    fixedRate2Input.setVisibility(View.VISIBLE);
                    fixedRate3Input.setVisibility(View.VISIBLE);
                    multiRate1Input.setVisibility(View.GONE);
                    multiRate2Input.setVisibility(View.GONE);
                    multiRate3Input.setVisibility(View.GONE);
                    groupRate1Input.setVisibility(View.GONE);
                    groupRate2Input.setVisibility(View.GONE);
                    groupRate3Input.setVisibility(View.GONE);
                    bean.setValueType(3);
                } else if (IdRes.valueTypeMulti == i) {
                    fixedRate1Input.setVisibility(View.GONE);
                    fixedRate2Input.setVisibility(View.GONE);
                    fixedRate3Input.setVisibility(View.GONE);
                    multiRate1Input.setVisibility(View.VISIBLE);
                    multiRate2Input.setVisibility(View.VISIBLE);
                    multiRate3Input.setVisibility(View.VISIBLE);
                    groupRate1Input.setVisibility(View.GONE);
                    groupRate2Input.setVisibility(View.GONE);
                    groupRate3Input.setVisibility(View.GONE);
                    bean.setValueType(1);
                } else if (IdRes.valueTypeAmount == i) {
                    fixedRate1Input.setVisibility(View.GONE);
                    fixedRate2Input.setVisibility(View.GONE);
                    fixedRate3Input.setVisibility(View.GONE);
                    multiRate1Input.setVisibility(View.GONE);
                    multiRate2Input.setVisibility(View.GONE);
                    multiRate3Input.setVisibility(View.GONE);
                    groupRate1Input.setVisibility(View.VISIBLE);
                    groupRate2Input.setVisibility(View.VISIBLE);
                    groupRate3Input.setVisibility(View.VISIBLE);
                    bean.setValueType(2);
                }
            }
        });


    }

    @Override
    protected void onPause() {
        // The banner is paused, resumed and destroyed alongside the activity's own lifecycle
        // whenever one was loaded in onCreate.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
