/*
 * Edits one OverTime rule with up to three tiers, each pairing an hour threshold with a value
 * whose meaning follows the value type. onCreate takes the "bean" extra or builds a default, shows
 * the value in the matching set of three inputs, and keeps a clone as the baseline. validate runs
 * the name check, then the tier 1 checks, then the tier pairing checks, then the hour ordering
 * checks, and stops at the first failure. readInputs then copies hours and the active input set
 * into the bean, and hasChanges reuses it to compare with the clone. save updates an existing rule
 * through AsyncTaskRunner or inserts a new one, then finishes with an OK result.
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

import app.prefs.PrefsHelper;

import app.util.DurationFormatter;

import com.dormevo.time.bean.OverTime;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import com.dormevo.time.BaseEditActivity;
import d4.OverTimeRateListener;
import d4.OverTimeTypeListener;

import app.data.OverTimeDao;
import app.data.OverTimeUpdateTask;

import app.core.filter.DecimalDigitsFilter;

import dialog.DialogUtil;

import app.task.AsyncTaskRunner;

import banner.AdContainer;

import ads.AdLoader;

public class AddOverTimeActivity extends BaseEditActivity {

    /**
     * Selects the overtime type; chip position is type minus one.
     */
    public ChipGroup typeChips;
    /**
     * Selects the value type, whose choice decides which set of three inputs is read and filled.
     */
    public ChipGroup rateChips;
    public EditText nameInput;
    /**
     * Three parallel sets of tier inputs (multiple, new rate, fixed amount) share the otHour
     * fields; only the set matching the value type is used.
     */
    public EditText multipleRate1Input;
    public EditText multipleRate2Input;
    public EditText multipleRate3Input;
    public EditText overtimeRate1Input;
    public EditText overtimeRate2Input;
    public EditText overtimeRate3Input;
    public EditText fixAmount1Input;
    public EditText fixAmount2Input;
    public EditText fixAmount3Input;
    public EditText otHour1Input;
    public EditText otHour2Input;
    public EditText otHour3Input;

    public OverTimeDao overTimeRepository;
    public OverTime overTime;
    /**
     * Clone made at the end of onCreate and compared by hasChanges; it must not be changed
     * afterwards.
     */
    public OverTime originalOverTime;
    public AdContainer adLoader;

    @Override
    public final void confirmDelete() {
        DialogUtil.showDeleteDialog(this, new com.google.firebase.crashlytics.c_2(this));
    }

    @Override
    public final boolean hasChanges() {
        // Pulls the form into overTime first so unsaved edits show up in the comparison; this
        // mutates overTime even if the user then leaves without saving.
        readInputs();
        return !originalOverTime.equals(overTime);
    }

    @Override
    public final void save() {
        // An id above zero runs OverTimeUpdateTask through AsyncTaskRunner. Any other id is
        // inserted directly on this thread, with failures rethrown unchecked before finishWithOk.
        if (overTime.getId() > 0) {
            AsyncTaskRunner.execute(new OverTimeUpdateTask(overTimeRepository, overTime));
        } else {
            try {
                overTimeRepository.overTimeHelper.insert(overTime);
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
        // value type: 0 multiple of hour rate, 3 multiple of hour time, 1 new rate, 2 fixed amount
        if (overTime.getValueType() == 0
                || overTime.getValueType() == 3) {
            if (kg.d(multipleRate1Input)) {
                multipleRate1Input.setError(resources.getString(R.string.errorEmpty));
                multipleRate1Input.requestFocus();
                return false;
            }
        } else if (overTime.getValueType() == 1) {
            if (kg.d(overtimeRate1Input)) {
                overtimeRate1Input.setError(resources.getString(R.string.errorEmpty));
                overtimeRate1Input.requestFocus();
                return false;
            }
        } else {
            if (kg.d(fixAmount1Input)) {
                fixAmount1Input.setError(resources.getString(R.string.errorEmpty));
                fixAmount1Input.requestFocus();
                return false;
            }
        }

        // The tier 1 hour is required for every value type.
        if (kg.d(otHour1Input)) {
            otHour1Input.setError(resources.getString(R.string.errorEmpty));
            otHour1Input.requestFocus();
            return false;
        }

        // Tiers 2 and 3 are optional but paired: kg.d must give the same answer for a tier's value
        // field and its otHour field. When the answers differ, the error goes on the field for
        // which kg.d holds, with msgOt2 or msgOt3. Unlike the tier 1 checks, these do not move
        // focus.
        if (overTime.getValueType() == 0
                || overTime.getValueType() == 3) {
            if (kg.d(multipleRate2Input)
                    && !kg.d(otHour2Input)) {
                multipleRate2Input.setError(resources.getString(R.string.msgOt2));
                return false;
            } else if (!kg.d(multipleRate2Input)
                    && kg.d(otHour2Input)) {
                otHour2Input.setError(resources.getString(R.string.msgOt2));
                return false;
            }
            if (kg.d(multipleRate3Input)
                    && !kg.d(otHour3Input)) {
                multipleRate3Input.setError(resources.getString(R.string.msgOt3));
                return false;
            } else if (!kg.d(multipleRate3Input)
                    && kg.d(otHour3Input)) {
                otHour3Input.setError(resources.getString(R.string.msgOt3));
                return false;
            }
        } else if (overTime.getValueType() == 1) {
            if (kg.d(overtimeRate2Input)
                    && !kg.d(otHour2Input)) {
                overtimeRate2Input.setError(resources.getString(R.string.msgOt2));
                return false;
            } else if (!kg.d(overtimeRate2Input)
                    && kg.d(otHour2Input)) {
                otHour2Input.setError(resources.getString(R.string.msgOt2));
                return false;
            }
            if (kg.d(overtimeRate3Input)
                    && !kg.d(otHour3Input)) {
                overtimeRate3Input.setError(resources.getString(R.string.msgOt3));
                return false;
            } else if (!kg.d(overtimeRate3Input)
                    && kg.d(otHour3Input)) {
                otHour3Input.setError(resources.getString(R.string.msgOt3));
                return false;
            }
        } else {
            if (kg.d(fixAmount2Input)
                    && !kg.d(otHour2Input)) {
                fixAmount2Input.setError(resources.getString(R.string.msgOt2));
                return false;
            } else if (!kg.d(fixAmount2Input)
                    && kg.d(otHour2Input)) {
                otHour2Input.setError(resources.getString(R.string.msgOt2));
                return false;
            }
            if (kg.d(fixAmount3Input)
                    && !kg.d(otHour3Input)) {
                fixAmount3Input.setError(resources.getString(R.string.msgOt3));
                return false;
            } else if (!kg.d(fixAmount3Input)
                    && kg.d(otHour3Input)) {
                otHour3Input.setError(resources.getString(R.string.msgOt3));
                return false;
            }
        }

        // Hour thresholds must rise strictly, and a later tier is checked only when kg.d is false
        // for its hour field. For example, hours 8 and 8 fail here on otHour2 with msgOt. Hours 8,
        // 10 and 9 pass this branch but fail the next one on otHour3 with msgOt0, because 10 >= 9.
        if (!kg.d(otHour2Input) && (kg.d(otHour1Input)
                || DurationFormatter.parse(otHour1Input.getText().toString())
                >= DurationFormatter.parse(otHour2Input.getText().toString()))) {
            otHour2Input.setError(resources.getString(R.string.msgOt));
            return false;
        } else if ((!kg.d(otHour3Input) && (kg.d(otHour1Input)
                || DurationFormatter.parse(otHour1Input.getText().toString())
                >= DurationFormatter.parse(otHour3Input.getText().toString())))
                || (!kg.d(otHour3Input) && (kg.d(otHour2Input)
                || DurationFormatter.parse(otHour2Input.getText().toString())
                >= DurationFormatter.parse(otHour3Input.getText().toString())))) {
            otHour3Input.setError(resources.getString(R.string.msgOt0));
            return false;
        }

        // Runs only once every check passes, so a rejected form is not copied into overTime here.
        readInputs();
        return true;
    }

    /**
     * All three hour fields are parsed on every call, whatever the value type. The three rate
     * amounts come only from the input set matching the value type, so values typed in the other
     * sets are not stored.
     */
    public final void readInputs() {
        overTime.setName(nameInput.getText().toString());
        overTime.setHour1(DurationFormatter.parse(otHour1Input.getText().toString()));
        overTime.setHour2(DurationFormatter.parse(otHour2Input.getText().toString()));
        overTime.setHour3(DurationFormatter.parse(otHour3Input.getText().toString()));

        if (overTime.getValueType() == 0
                || overTime.getValueType() == 3) {
            overTime.setRateAmount1(DurationFormatter.parse(multipleRate1Input.getText().toString()));
            overTime.setRateAmount2(DurationFormatter.parse(multipleRate2Input.getText().toString()));
            overTime.setRateAmount3(DurationFormatter.parse(multipleRate3Input.getText().toString()));
        } else if (overTime.getValueType() == 1) {
            overTime.setRateAmount1(DurationFormatter.parse(overtimeRate1Input.getText().toString()));
            overTime.setRateAmount2(DurationFormatter.parse(overtimeRate2Input.getText().toString()));
            overTime.setRateAmount3(DurationFormatter.parse(overtimeRate3Input.getText().toString()));
        } else {
            overTime.setRateAmount1(DurationFormatter.parse(fixAmount1Input.getText().toString()));
            overTime.setRateAmount2(DurationFormatter.parse(fixAmount2Input.getText().toString()));
            overTime.setRateAmount3(DurationFormatter.parse(fixAmount3Input.getText().toString()));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initLayout(R.layout.activity_over_time_add, savedInstanceState);

        // get passed bean
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            overTime = bundle.getParcelable("bean");
        }

        FrameLayout adContainer = findViewById(R.id.adContainerView);
        // Ads are skipped for paid or trial users; otherwise the first-launch time is recorded
        // once and a banner is loaded into the container.
        if (FinanceApp.isPaid() || FinanceApp.isTrial()) {
            adContainer.setVisibility(View.GONE);
        } else {
            SharedPreferences prefs = getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
            if (prefs.getLong("date_firstlaunch", 0) == 0) {
                PrefsHelper.putLong(prefs, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            adLoader = AdLoader.load(this, adContainer,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", false);
        }

        // Without a passed bean, a new rule starts as type 1 with value type 0, and the title uses
        // the add wording.
        if (overTime == null) {
            setTitle(R.string.titleOverTimeAdd);
            overTime = new OverTime();
            overTime.setType(1);
            overTime.setValueType(0);
        } else {
            setTitle(R.string.titleOverTimeUpdate);
        }

        overTimeRepository = new OverTimeDao(this);
        nameInput = findViewById(R.id.etName);

        multipleRate1Input = findViewById(R.id.etMultipleHourRate1);
        multipleRate2Input = findViewById(R.id.etMultipleHourRate2);
        multipleRate3Input = findViewById(R.id.etMultipleHourRate3);

        overtimeRate1Input = findViewById(R.id.etOvertimeRate1);
        overtimeRate2Input = findViewById(R.id.etOvertimeRate2);
        overtimeRate3Input = findViewById(R.id.etOvertimeRate3);

        fixAmount1Input = findViewById(R.id.etFixAmount1);
        fixAmount2Input = findViewById(R.id.etFixAmount2);
        fixAmount3Input = findViewById(R.id.etFixAmount3);

        otHour1Input = findViewById(R.id.etOtHour1);
        otHour2Input = findViewById(R.id.etOtHour2);
        otHour3Input = findViewById(R.id.etOtHour3);

        typeChips = findViewById(R.id.chipGroupOt);
        typeChips.setOnCheckedChangeListener(new OverTimeTypeListener(this));
        rateChips = findViewById(R.id.chipGroupRate);
        rateChips.setOnCheckedChangeListener(new OverTimeRateListener(this));

        // Fixed amounts allow 13 characters at the configured decimal count; hours allow 6
        // characters with two decimals, such as 123.45. The multiple and new-rate inputs get no
        // filters here.
        fixAmount1Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(dataHelper.getDecimalDigits())});
        fixAmount2Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(dataHelper.getDecimalDigits())});
        fixAmount3Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(dataHelper.getDecimalDigits())});
        otHour1Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),
                new DecimalDigitsFilter(2)});
        otHour2Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),
                new DecimalDigitsFilter(2)});
        otHour3Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),
                new DecimalDigitsFilter(2)});

        nameInput.setText(overTime.getName());
        // Type must run from 1 to the chip count: type 1 picks the first chip, and an index
        // outside the group yields no chip to check.
        Chip typeChip = (Chip) typeChips.getChildAt(overTime.getType() - 1);
        typeChip.setChecked(true);

        int id;
        // Maps each value type code to its chip; any unknown code selects the
        // multiple-of-hour-rate chip.
        switch (overTime.getValueType()) {
            case 0:
                id = R.id.chipMultipleHourRate;
                break;
            case 3:
                id = R.id.chipMultipleHourTime;
                break;
            case 1:
                id = R.id.chipNewRate;
                break;
            case 2:
                id = R.id.chipFixAmount;
                break;
            default:
                id = R.id.chipMultipleHourRate;
                break;
        }
        rateChips.check(id);

        // Fills only the input set that matches the value type, mirroring readInputs; the other
        // sets keep their layout text.
        if (overTime.getValueType() == 0
                || overTime.getValueType() == 3) {
            multipleRate1Input.setText(DurationFormatter.formatInput(overTime.getRateAmount1()));
            multipleRate2Input.setText(DurationFormatter.formatInput(overTime.getRateAmount2()));
            multipleRate3Input.setText(DurationFormatter.formatInput(overTime.getRateAmount3()));
        } else if (overTime.getValueType() == 1) {
            overtimeRate1Input.setText(DurationFormatter.formatInput(overTime.getRateAmount1()));
            overtimeRate2Input.setText(DurationFormatter.formatInput(overTime.getRateAmount2()));
            overtimeRate3Input.setText(DurationFormatter.formatInput(overTime.getRateAmount3()));
        } else {
            fixAmount1Input.setText(DurationFormatter.formatInput(overTime.getRateAmount1()));
            fixAmount2Input.setText(DurationFormatter.formatInput(overTime.getRateAmount2()));
            fixAmount3Input.setText(DurationFormatter.formatInput(overTime.getRateAmount3()));
        }
        // Hours are filled for all three tiers regardless of value type.
        otHour1Input.setText(DurationFormatter.formatInput(overTime.getHour1()));
        otHour2Input.setText(DurationFormatter.formatInput(overTime.getHour2()));
        otHour3Input.setText(DurationFormatter.formatInput(overTime.getHour3()));

        // Taken after the form is filled, so hasChanges starts from the state shown on open.
        originalOverTime = (OverTime) overTime.clone();
    }

    @Override
    public final void onDestroy() {
        // Releases the banner if one was loaded and clears the field so it is not destroyed twice.
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        super.onDestroy();
    }
}
