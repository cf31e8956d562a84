/*
 * Creates or edits a work adjustment: a name, whether it changes time or amount, and how, where
 * adjustType 0 to 3 picks the equal, add, reduce or multiple field. onCreate loads the adjustment
 * from the intent or makes a new one, selects the matching chips and radio button, and fills only
 * the field for its adjustType. The chip and radio listeners receive the activity to handle the
 * user's later choices. onClick routes save, delete and the three time fields; save calls
 * validateInput, which copies the name and the selected field's value into the adjustment before
 * it is updated or inserted.
 */
package com.dormevo.time;

import ads_mobile_sdk.j00;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dormevo.nonsync.BaseActivity;

import com.dormevo.time.bean.WorkAdjust;
import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import settings.SettingsHelper;

import app.data.WorkAdjustRepository;
import app.data.WorkAdjustUpdate;

import app.core.filter.DecimalDigitsFilter;

import app.util.DurationFormatter;

import app.project.listeners.WorkAdjustAdjustTypeListener;
import app.project.listeners.WorkAdjustTypeRadioListener;
import app.project.listeners.WorkAdjustAmountTypeListener;
import app.project.listeners.WorkAdjustDeleteConfirmListener;

import app.punch.PunchPreferences;

import app.task.AsyncTaskRunner;

import dialogs.DialogUtils;

public class WorkAdjustAddActivity extends BaseActivity implements View.OnClickListener {

    public EditText nameInput;
    public LinearLayout timeLayout;
    public LinearLayout amountLayout;
    /**
     * The time fields are TextViews filled from a time picker dialog, not typed in.
     */
    public TextView equalTimeView;
    public TextView addTimeView;
    public TextView reduceTimeView;
    public EditText multipleTimeInput;
    public EditText equalAmountInput;
    public EditText addAmountInput;
    public EditText reduceAmountInput;
    public EditText multipleAmountInput;
    public Button saveButton;
    public Button deleteButton;
    public RadioGroup typeGroup;
    public ChipGroup adjustTimeGroup;
    public ChipGroup adjustAmountGroup;
    /**
     * The adjustment being edited; validateInput writes into it and save hands it to the
     * repository.
     */
    public WorkAdjust adjust;
    public WorkAdjustRepository adjustRepository;
    public SettingsHelper timeFormatHelper;
    /**
     * Used here only for its decimal digit count, which limits the amount inputs.
     */
    public PunchPreferences amountFormatHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.setupContentView(savedInstanceState, R.layout.activity_work_adjust_add, true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras or a missing "bean" both leave adjust null, which leads to a new
            // adjustment below.
            adjust = bundle.getParcelable("bean");
        }

        if (adjust == null) {
            adjust = new WorkAdjust();
            // A new adjustment starts on adjustType 3, so the multiple chip and field are selected
            // first.
            adjust.setAdjustType(3);
        }

        // An id of 0 marks an unsaved adjustment; any other id gets the update title here and the
        // delete button below.
        if (adjust.getId() != 0) {
            setTitle(R.string.titleWorkAdjustUpdate);
        } else {
            setTitle(R.string.titleWorkAdjustAdd);
        }

        timeFormatHelper = new SettingsHelper(this);
        amountFormatHelper = new PunchPreferences(this);
        adjustRepository = new WorkAdjustRepository(this);
        ViewAccessibilityUtils.applyDefaultDelegate(findViewById(R.id.layout_root));
        nameInput = (EditText) findViewById(R.id.etName);
        timeLayout = (LinearLayout) findViewById(R.id.layoutTime);
        amountLayout = (LinearLayout) findViewById(R.id.layoutAmount);
        equalTimeView = (TextView) findViewById(R.id.etEqualTime);
        addTimeView = (TextView) findViewById(R.id.etAddTime);
        reduceTimeView = (TextView) findViewById(R.id.etReduceTime);
        multipleTimeInput = (EditText) findViewById(R.id.etMultipleTime);
        equalTimeView.setOnClickListener(this);
        addTimeView.setOnClickListener(this);
        reduceTimeView.setOnClickListener(this);
        // set selected on all text when get focus
        multipleTimeInput.setSelectAllOnFocus(true);

        equalAmountInput = (EditText) findViewById(R.id.etEqualAmount);
        addAmountInput = (EditText) findViewById(R.id.etAddAmount);
        reduceAmountInput = (EditText) findViewById(R.id.etReduceAmount);
        multipleAmountInput = (EditText) findViewById(R.id.etMultipleAmount);
        equalAmountInput.setSelectAllOnFocus(true);
        addAmountInput.setSelectAllOnFocus(true);
        reduceAmountInput.setSelectAllOnFocus(true);
        multipleAmountInput.setSelectAllOnFocus(true);

        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);

        typeGroup = (RadioGroup) findViewById(R.id.rgType);

        if (adjust.getId() != 0) {
            deleteButton.setVisibility(View.VISIBLE);
        }

        // restrict minutes multiple to at most 3 characters
        multipleTimeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        // Amount fields allow up to 13 characters and the number of decimal places from the punch
        // preferences; setFilters replaces any filters set in the layout.
        equalAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(amountFormatHelper.getDecimalDigits())});
        addAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(amountFormatHelper.getDecimalDigits())});
        reduceAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(amountFormatHelper.getDecimalDigits())});
        // restrict multiple to at most 3 characters
        multipleAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        // build chip group for selecting adjust type
        adjustTimeGroup = findViewById(R.id.chipGroupAdjustTime);
        WorkAdjustAdjustTypeListener adjustTypeListener = new WorkAdjustAdjustTypeListener(this);
        adjustTimeGroup.setOnCheckedChangeListener(adjustTypeListener);

        // build chip group for selecting adjust type
        adjustAmountGroup = findViewById(R.id.chipGroupAdjustAmount);
        WorkAdjustAmountTypeListener adjustAmountTypeListener = new WorkAdjustAmountTypeListener(this);
        adjustAmountGroup.setOnCheckedChangeListener(adjustAmountTypeListener);

        // build radio group for selecting time or amount
        WorkAdjustTypeRadioListener adjustListener = new WorkAdjustTypeRadioListener(this);
        // The radio group's listener is attached before check is called below, so the initial
        // selection also reaches it.
        typeGroup.setOnCheckedChangeListener(adjustListener);

        nameInput.setText(adjust.getName());
        // build the chip list select state with corresponding current state
        Chip chip = (Chip) adjustTimeGroup.getChildAt(adjust.getAdjustType());
        chip.setChecked(true);
        chip = (Chip) adjustAmountGroup.getChildAt(adjust.getAdjustType());
        chip.setChecked(true);

        // show the current adjust value
        if (adjust.getType() == 0) {
            typeGroup.check(R.id.rbHour);
            if (adjust.getAdjustType() == 0) {
                // The stored value is cast to int, dropping any fraction, so 90.7 becomes 90
                // before it is formatted with the user's hour format.
                equalTimeView.setText(DurationFormatter.formatTime((int) adjust.getAdjustValue(), timeFormatHelper.getHourFormat()));
            } else if (adjust.getAdjustType() == 1) {
                addTimeView.setText(DurationFormatter.formatTime((int) adjust.getAdjustValue(), timeFormatHelper.getHourFormat()));
            } else if (adjust.getAdjustType() == 2) {
                reduceTimeView.setText(DurationFormatter.formatTime((int) adjust.getAdjustValue(), timeFormatHelper.getHourFormat()));
            } else if (adjust.getAdjustType() == 3) {
                multipleTimeInput.setText(DurationFormatter.formatDecimal(adjust.getAdjustValue()));
            }
        } else {
            typeGroup.check(R.id.rbWage);
            if (adjust.getAdjustType() == 0) {
                equalAmountInput.setText(DurationFormatter.formatAmount(adjust.getAdjustValue()));
            } else if (adjust.getAdjustType() == 1) {
                addAmountInput.setText(DurationFormatter.formatDecimal(adjust.getAdjustValue()));
            } else if (adjust.getAdjustType() == 2) {
                reduceAmountInput.setText(DurationFormatter.formatDecimal(adjust.getAdjustValue()));
            } else if (adjust.getAdjustType() == 3) {
                multipleAmountInput.setText(DurationFormatter.formatDecimal(adjust.getAdjustValue()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            if (v == saveButton) {
                // Only a positive id takes the update path; an id of 0 or below is inserted as a
                // new adjustment.
                if (adjust.getId() > 0) {
                    if (validateInput()) {
                        // The activity sets its result and finishes right after handing the update
                        // to AsyncTaskRunner.
                        AsyncTaskRunner.execute(new WorkAdjustUpdate(adjustRepository, adjust));
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                } else if (validateInput()) {
                    try {
                        // The insert runs directly on this thread, and any failure is rethrown as
                        // an unchecked RuntimeException that nothing in this method catches.
                        adjustRepository.workAdjustDao.insert(adjust);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } else if (v == deleteButton) {
                // Deletion only happens after the user confirms, through
                // WorkAdjustDeleteConfirmListener.
                DialogUtils.confirm(this, new WorkAdjustDeleteConfirmListener(this));
            }
        }

        // The three time fields share one pattern: the dialog opens on the field's current text,
        // or "00:00" when empty, and writes the chosen time back into the same field.
        if (v == equalTimeView) {
            String time = equalTimeView.getText().toString();
            if (TextUtils.isEmpty(time)) {
                time = "00:00";
            }
            DialogUtils.showTimePicker(this, time, new DialogUtils.TimeSetListener() {
                @Override
                public void onTimeSet(String time) {
                    equalTimeView.setText(time);
                }
            });
        } else if (v == addTimeView) {
            String time = addTimeView.getText().toString();
            if (TextUtils.isEmpty(time)) {
                time = "00:00";
            }
            DialogUtils.showTimePicker(this, time, new DialogUtils.TimeSetListener() {
                @Override
                public void onTimeSet(String time) {
                    addTimeView.setText(time);
                }
            });
        } else if (v == reduceTimeView) {
            String time = reduceTimeView.getText().toString();
            if (TextUtils.isEmpty(time)) {
                time = "00:00";
            }
            DialogUtils.showTimePicker(this, time, new DialogUtils.TimeSetListener() {
                @Override
                public void onTimeSet(String time) {
                    reduceTimeView.setText(time);
                }
            });
        }

    }

    /**
     * Validate the input, and get all data from the user entry.
     */
    public final boolean validateInput() {
        String name = nameInput.getText().toString();
        // An empty name is the only input that fails validation; the error is shown on the field,
        // focus moves there and nothing is saved.
        if (TextUtils.isEmpty(name)) {
            nameInput.setError(getString(R.string.errorEmpty));
            nameInput.requestFocus();
            return false;
        } else {
            adjust.setName(name);
        }

        // Only the field that matches adjustType is read; text left in the other fields is ignored
        // and not saved.
        if (adjust.getType() == 0) {
            float value = 0;
            if (adjust.getAdjustType() == 0) {
                String time = equalTimeView.getText().toString();
                value = j00.l("00:00", time);
            } else if (adjust.getAdjustType() == 1) {
                String time = addTimeView.getText().toString();
                value = j00.l("00:00", time);
                addTimeView.setText(DurationFormatter.formatTime((int) value, timeFormatHelper.getHourFormat()));
            } else if (adjust.getAdjustType() == 2) {
                String time = reduceTimeView.getText().toString();
                value = j00.l("00:00", time);
            } else if (adjust.getAdjustType() == 3) {
                String text = multipleTimeInput.getText().toString();
                // Unlike the three picker-filled time fields, the multiple is typed text parsed as
                // a decimal.
                value = DurationFormatter.parseDecimal(text);
            }
            // One setter holds the value for every time adjustType; the amount branch below sets
            // it directly per field.
            adjust.setAdjustValue(value);
        } else {
            if (adjust.getAdjustType() == 0) {
                String text = equalAmountInput.getText().toString();
                adjust.setAdjustValue(DurationFormatter.parseDecimal(text));
            } else if (adjust.getAdjustType() == 1) {
                String text = addAmountInput.getText().toString();
                adjust.setAdjustValue(DurationFormatter.parseDecimal(text));
            } else if (adjust.getAdjustType() == 2) {
                String text = reduceAmountInput.getText().toString();
                adjust.setAdjustValue(DurationFormatter.parseDecimal(text));
            } else if (adjust.getAdjustType() == 3) {
                String text = multipleAmountInput.getText().toString();
                adjust.setAdjustValue(DurationFormatter.parseDecimal(text));
            }
        }

        // Returning true lets onClick go on to save the adjustment and finish.
        return true;
    }

}
