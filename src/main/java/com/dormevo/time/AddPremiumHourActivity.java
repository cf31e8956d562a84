/*
 * Edits one premium-hour rule. onCreate loads the rule from the "bean" extra or builds a default
 * one, copies it into the form and snapshots a clone, and the time-picker callbacks write start
 * and end times straight into the bean. fillBeanFromInput copies the other fields back. Both
 * hasChanges and a successful validate run it, so save, which reads only the bean, writes whatever
 * they last copied. Saving updates inside a transaction when the id is above zero, inserts
 * otherwise, then finishes with an OK result.
 */
package com.dormevo.time;

import ads_mobile_sdk.ai0;
import ads_mobile_sdk.kg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.format.DateFormatter;
import app.util.ArrayUtils;

import app.prefs.PrefsHelper;

import app.util.DurationFormatter;

import com.dormevo.time.bean.PremiumHour;
import com.dormevo.ui.util.TimePickerUtil;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import com.dormevo.time.BaseEditActivity;
import base.CheckedChangeListener;
import base.DeleteConfirmListener;

import app.data.PremiumHourUpdateTask;
import app.data.PremiumHourDataStore;

import database.TransactionRunner;

import java.util.Calendar;
import java.util.List;

import dialog.DialogUtil;

import banner.AdContainer;

import ads.AdLoader;

import app.core.filter.DecimalDigitsFilter;

public class AddPremiumHourActivity extends BaseEditActivity {

    /**
     * Only one of the three amount fields is read, chosen by the bean's value type: 0 or 3 use
     * multipleHourRateEdit, 1 uses premiumHourRateEdit, and any other value uses fixAmountEdit.
     */
    public EditText nameEdit, multipleHourRateEdit, premiumHourRateEdit,
            fixAmountEdit;
    public TextView startTimeView, endTimeView;
    public ChipGroup weekChipGroup, rateChipGroup;
    public PremiumHourDataStore presenter;
    /**
     * premiumHour is the bean being edited; originalHour is the clone taken at the end of
     * onCreate, and hasChanges compares the two with equals.
     */
    public PremiumHour premiumHour, originalHour;
    public AdContainer adContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(R.layout.activity_premium_hour_add, savedInstanceState);

        // get the premium hour from the extra
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra or "bean" key leaves premiumHour null, which switches the screen to
            // add mode below.
            premiumHour = extras.getParcelable("bean");
        }

        FrameLayout adView = findViewById(R.id.adContainerView);
        // Either flag hides the ad slot. Otherwise the first-launch time is stored once, only
        // while the saved value is still 0, and a banner is loaded into adContainer.
        if (FinanceApp.isPurchased() || FinanceApp.isAdRemoved()) {
            adView.setVisibility(View.GONE);
        } else {
            SharedPreferences p = getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            if (p.getLong("date_firstlaunch", 0) == 0) {
                PrefsHelper.putLong(p, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            adContainer = AdLoader.loadBanner(this, adView, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", false);
        }

        if (premiumHour == null) {
            setTitle(R.string.titlePremiumHourAdd);
            premiumHour = new PremiumHour();
            premiumHour.setValueType(0);
            // "1,7" stands for the Sunday and Saturday chips, since fillBeanFromInput maps those
            // chips to Calendar.SUNDAY (1) and Calendar.SATURDAY (7).
            premiumHour.setWeek("1,7");
            premiumHour.setStartTime("09:00");
            premiumHour.setEndTime("17:00");
        } else {
            setTitle(R.string.titlePremiumHourUpdate);
        }

        presenter = new PremiumHourDataStore(this);
        nameEdit = findViewById(R.id.etName);
        multipleHourRateEdit = findViewById(R.id.etMultipleHourRate);
        premiumHourRateEdit = findViewById(R.id.etPremiumHourRate);
        fixAmountEdit = findViewById(R.id.etFixAmount);
        startTimeView = findViewById(R.id.etStartTime);
        startTimeView.setOnClickListener(this);
        endTimeView = findViewById(R.id.etEndTime);
        endTimeView.setOnClickListener(this);
        weekChipGroup = findViewById(R.id.chipGroupWeek);
        rateChipGroup = findViewById(R.id.chipGroupRate);
        rateChipGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));

        // Only the fixed-amount field gets these filters: at most 13 characters, with the
        // decimal-digit limit taken from dataHelper.
        InputFilter[] filters = {new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(dataHelper.getDecimalDigits())};
        fixAmountEdit.setFilters(filters);

        // fill data to view
        nameEdit.setText(premiumHour.getName());
        rateChipGroup.check(switch (premiumHour.getValueType()) {
            case 1 -> R.id.chipNewRate;
            case 3 -> R.id.chipMultipleHourTime;
            case 2 -> R.id.chipFixAmount;
            default -> R.id.chipMultipleHourRate;
        });

        // Same value-type split as in fillBeanFromInput and validate; the three must change
        // together.
        if (premiumHour.getValueType() == 0
                || premiumHour.getValueType() == 3) {
            multipleHourRateEdit.setText(DurationFormatter.formatAmount(premiumHour.getRateAmount()));
        } else if (premiumHour.getValueType() == 1) {
            premiumHourRateEdit.setText(
                    DurationFormatter.formatAmount(premiumHour.getRateAmount()));
        } else {
            fixAmountEdit.setText(
                    DurationFormatter.formatAmount(premiumHour.getRateAmount()));
        }

        startTimeView.setText(DateFormatter.formatTime(premiumHour.getStartTime(), timeFormat));
        endTimeView.setText(DateFormatter.formatTime(premiumHour.getEndTime(), timeFormat));

        int[] weeks = ArrayUtils.toIntArray(premiumHour.getWeek());
        // A null array leaves the chips as the layout checked them. Otherwise every chip is
        // cleared first, so only the stored days end up checked.
        if (weeks != null) {
            weekChipGroup.clearCheck();
            for (int week : weeks) {
                // Day number w checks child w - 1, so 7 checks the seventh chip. For the round
                // trip with fillBeanFromInput to hold, the child at index w - 1 must be the chip
                // that method maps to day w. Every stored value must also lie between 1 and the
                // number of chips.
                Chip chip = (Chip) weekChipGroup.getChildAt(week - 1);
                chip.setChecked(true);
            }
        }
        // Taken after the form is filled, so an unedited screen compares equal in hasChanges.
        originalHour = premiumHour.clone();
    }

    /**
     * Times are not read here because the picker callbacks already set them on premiumHour.
     */
    public final void fillBeanFromInput() {
        premiumHour.setName(nameEdit.getText().toString());
        if (premiumHour.getValueType() == 0
                || premiumHour.getValueType() == 3) {
            premiumHour.setRateAmount(DurationFormatter.parse(
                    multipleHourRateEdit.getText().toString()));
        } else if (premiumHour.getValueType() == 1) {
            premiumHour.setRateAmount(DurationFormatter.parse(
                    premiumHourRateEdit.getText().toString()));
        } else {
            premiumHour.setRateAmount(DurationFormatter.parse(
                    fixAmountEdit.getText().toString()));
        }
        List<Integer> chips = weekChipGroup.getCheckedChipIds();
        // Each checked chip appends a comma and its Calendar day number, so Sunday plus Saturday
        // builds ",1,7". That string passes through ai0.b before being stored.
        StringBuilder str = new StringBuilder();
        for (int chip : chips) {
            if (chip == R.id.chipSun) {
                str.append(",").append(Calendar.SUNDAY);
            } else if (chip == R.id.chipMon) {
                str.append(",").append(Calendar.MONDAY);
            } else if (chip == R.id.chipTue) {
                str.append(",").append(Calendar.TUESDAY);
            } else if (chip == R.id.chipWed) {
                str.append(",").append(Calendar.WEDNESDAY);
            } else if (chip == R.id.chipThu) {
                str.append(",").append(Calendar.THURSDAY);
            } else if (chip == R.id.chipFri) {
                str.append(",").append(Calendar.FRIDAY);
            } else if (chip == R.id.chipSat) {
                str.append(",").append(Calendar.SATURDAY);
            }
        }

        premiumHour.setWeek(ai0.b(str.toString()));
    }

    @Override
    public final boolean hasChanges() {
        // Overwrites premiumHour with the current input before comparing.
        fillBeanFromInput();
        return !originalHour.equals(premiumHour);
    }

    @Override
    public final boolean validate() {
        // When kg.d returns true for a field, that field gets the errorEmpty message and focus,
        // and validation stops. Only the amount field for the current value type is checked.
        if (kg.d(nameEdit)) {
            nameEdit.setError(resources.getString(R.string.errorEmpty));
            nameEdit.requestFocus();
            return false;
        } else if (premiumHour.getValueType() == 0
                || premiumHour.getValueType() == 3) {
            if (kg.d(multipleHourRateEdit)) {
                multipleHourRateEdit.setError(resources.getString(R.string.errorEmpty));
                multipleHourRateEdit.requestFocus();
                return false;
            }
        } else if (premiumHour.getValueType() == 1) {
            if (kg.d(premiumHourRateEdit)) {
                premiumHourRateEdit.setError(resources.getString(R.string.errorEmpty));
                premiumHourRateEdit.requestFocus();
                return false;
            }
        } else {
            if (kg.d(fixAmountEdit)) {
                fixAmountEdit.setError(resources.getString(R.string.errorEmpty));
                fixAmountEdit.requestFocus();
                return false;
            }
        }

        // Reached only when every check passed, so save sees the current input.
        fillBeanFromInput();
        return true;
    }

    @Override
    public final void save() {
        // An id above zero means a stored row; a new bean keeps its unset id and is inserted. An
        // insert exception is rethrown unchecked, so finishWithOk is skipped.
        if (premiumHour.getId() > 0) {
            TransactionRunner.runInTransaction(new PremiumHourUpdateTask(presenter, premiumHour));
        } else {
            try {
                presenter.premiumHourDao.insert(premiumHour);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        finishWithOk();
    }

    @Override
    public final void confirmDelete() {
        DialogUtil.showDeleteDialog(this, new DeleteConfirmListener(this));
    }

    @Override
    public void onClick(View v) {
        // Each picker opens at the bean's current time, and its callback updates both the label
        // and the bean. Other views go to the base class.
        if (v == startTimeView) {
            TimePickerUtil.showTimePickerWithPrefs(this, premiumHour.getStartTime(),
                    time -> {
                        startTimeView.setText(DateFormatter.formatTime(time, timeFormat));
                        premiumHour.setStartTime(time);
                    });
        } else if (v == endTimeView) {
            TimePickerUtil.showTimePickerWithPrefs(this, premiumHour.getEndTime(),
                    time -> {
                        endTimeView.setText(DateFormatter.formatTime(time, timeFormat));
                        premiumHour.setEndTime(time);
                    });
        } else {
            super.onClick(v);
        }
    }

    @Override
    public final void onDestroy() {
        // Nulling the field makes a repeated call skip the destroy.
        if (adContainer != null) {
            adContainer.destroy();
            adContainer = null;
        }

        super.onDestroy();
    }
}
