/*
 * Lets the user create or edit one TimeBreak and returns it to the calling screen as an activity
 * result. onCreate reads the break, a suggested duration, the date, the list position and an
 * action code from the launching intent. It builds a default break when none is given, then binds
 * the break to the views. Picking a start or end time recomputes the duration, while typing a
 * duration recomputes the end time; a view tag on the duration field stops these two paths from
 * triggering each other. Save validates the input and returns the break with the incoming action
 * code; delete returns it with action 3.
 */
package com.dormevo.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dormevo.nonsync.BaseActivity;

import com.dormevo.time.bean.TimeBreak;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import common.FeatureChecker;
import dialog.DialogHelper;
import util.Listeners;
import util.NumberUtils;
import util.TimeFormatter;
import util.TimeUtils;
import app.project.listeners.TimeBreakPaidListener;

public class TimeBreakAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the break in the caller's list, echoed back unchanged in both the save and delete
     * results so the caller can match the entry.
     */
    private int position;
    /**
     * Action code from the launching intent, returned as is on save; the delete path reports 3
     * instead.
     */
    private int action;
    private TimeBreak timeBreak;
    private TextView startTimeView;
    private TextView endTimeView;
    private EditText noteInput;
    private EditText durationInput;
    public SwitchCompat paidSwitch;
    private LinearLayout deleteLayout;
    private Button saveButton;
    private Button deleteButton;
    /**
     * Suggested duration in minutes from the intent; Bundle.getInt yields 0 when the extra is
     * absent, and only a value above 0 changes the default break.
     */
    private int duration;
    private String dateStart;

    /**
     * Skips validation and returns the break as it was loaded or last edited, with action 3 and
     * the same position, then closes the screen.
     */
    private void returnDeleted() {
        Intent intent = new Intent();
        intent.putExtra("timeBreak", timeBreak);
        intent.putExtra("position", position);
        intent.putExtra("action", 3);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Buttons and the two time labels share this one listener, so the view type is checked
        // first and then the exact view is matched.
        if (v instanceof Button) {
            if (v == saveButton) {
                saveTimeBreak();
            } else if (v == deleteButton) {
                returnDeleted();
            }
        } else {
            if (v == startTimeView) {
                // The picker opens at the current start time; after a pick, the label is
                // reformatted with timeFormat and the duration is recomputed from the new start
                // and the unchanged end.
                DialogHelper.showTimePicker(this, timeBreak.getStartTime(), new Listeners.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String timeBreakStart) {
                        timeBreak.setStartTime(timeBreakStart);
                        startTimeView.setText(TimeFormatter.formatTime(timeBreak.getStartTime(), timeFormat));
                        updateDurationFromTimes();
                    }
                });

            } else if (v == endTimeView) {
                // Mirrors the start picker: the end time changes and the duration follows it,
                // while the start time stays fixed.
                DialogHelper.showTimePicker(this, timeBreak.getEndTime(), new Listeners.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String timeBreakEnd) {
                        timeBreak.setEndTime(timeBreakEnd);
                        endTimeView.setText(TimeFormatter.formatTime(timeBreak.getEndTime(), timeFormat));
                        updateDurationFromTimes();
                    }
                });
            }
        }
    }

    /**
     * Create default time break.
     *
     * @return time break object
     */
    private TimeBreak createDefaultTimeBreak() {
        // Starts as 12:00 to 12:30 with 30 minutes on dateStart; with a passed duration of 45, the
        // duration becomes 45 and the end time is recomputed by TimeUtils.addMinutes from 12:00
        // and 45.
        TimeBreak timeBreak = new TimeBreak();
        timeBreak.setStartTime("12:00");
        timeBreak.setEndTime("12:30");
        timeBreak.setDuration(30);
        timeBreak.setBreakDate(dateStart);

        // Use the passed-in duration, if any.
        if (duration > 0) {
            timeBreak.setDuration(duration);
            // Set the end time according to start time and duration.
            String endTime = TimeUtils.addMinutes(timeBreak.getStartTime(), timeBreak.getDuration());
            timeBreak.setEndTime(endTime);
        }
        return timeBreak;
    }

    /**
     * Derives the duration from the two times and writes it into the duration field, the reverse
     * of the text watcher in initViews.
     */
    private void updateDurationFromTimes() {
        int diff = TimeUtils.minutesBetween(timeBreak.getStartTime(), timeBreak.getEndTime());
        // A negative difference is clamped to 0, so the stored duration and the field never show
        // negative minutes.
        if (diff < 0) {
            diff = 0;
        }
        timeBreak.setDuration(diff);
        // The tag marks this setText as programmatic, so afterTextChanged clears the tag instead
        // of rewriting the end time the user just picked.
        durationInput.setTag("startEndTime");
        durationInput.setText(NumberUtils.formatInt(timeBreak.getDuration()));
    }

    /**
     * Handle user action to save editing.
     */
    private void saveTimeBreak() {
        // On failed validation the screen stays open with an error on the duration field and no
        // result is set.
        if (validateInput()) {
            prepareForSave(timeBreak);
            Intent intent = new Intent();
            intent.putExtra("timeBreak", timeBreak);
            intent.putExtra("position", position);
            intent.putExtra("action", action);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void prepareForSave(TimeBreak timeBreak) {
    }

    /**
     * Initial component view.
     */
    private void initViews() {
        startTimeView = findViewById(R.id.tvStart);
        endTimeView = findViewById(R.id.tvEnd);
        noteInput = findViewById(R.id.etNote);
        paidSwitch = findViewById(R.id.scPaid);
        paidSwitch.setOnCheckedChangeListener(new TimeBreakPaidListener(this));
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        noteInput.setSelectAllOnFocus(true);
        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        deleteLayout = findViewById(R.id.layoutDelete);

        durationInput = findViewById(R.id.etDuration);
        durationInput.setSelectAllOnFocus(true);
        // Only afterTextChanged does any work; the other two callbacks are required by
        // TextWatcher.
        durationInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null tag means the user typed, so the parsed minutes become the duration and
                // the end time moves to start plus duration, keeping the start fixed.
                if (durationInput.getTag() == null) {
                    timeBreak.setDuration(NumberUtils.parseInt(durationInput.getText().toString()));
                    timeBreak.setEndTime(TimeUtils.addMinutes(timeBreak.getStartTime(), timeBreak.getDuration()));
                    endTimeView.setText(TimeFormatter.formatTime(timeBreak.getEndTime(), timeFormat));
                } else {
                    // Consumes the marker set before a programmatic update, so the next user edit
                    // is handled normally.
                    durationInput.setTag(null);
                }
            }
        });
    }

    private void bindTimeBreak() {
        // Tagged so the initial fill of the duration field leaves the loaded end time untouched.
        durationInput.setTag("startEndTime");
        durationInput.setText(NumberUtils.formatInt(timeBreak.getDuration()));
        noteInput.setText(timeBreak.getNotes());
        startTimeView.setText(TimeFormatter.formatTime(timeBreak.getStartTime(), timeFormat));
        endTimeView.setText(TimeFormatter.formatTime(timeBreak.getEndTime(), timeFormat));
        // The label follows the loaded state here; later toggles go to TimeBreakPaidListener.
        paidSwitch.setChecked(timeBreak.isHasPaid());
        if (paidSwitch.isChecked()) {
            paidSwitch.setText(R.string.paid);
        } else {
            paidSwitch.setText(R.string.lbUnpaid);
        }
    }

    /**
     * Validate user input.
     *
     * @return true only if validation passes
     */
    private boolean validateInput() {
        // Any text that parses to 0 is rejected, so a zero-minute break cannot be saved.
        if (NumberUtils.parseDouble(durationInput.getText().toString()) == 0) {
            String emptyMsg = resources.getString(R.string.errorEmpty);
            durationInput.setError(emptyMsg);
            durationInput.requestFocus();
            return false;
        }
        timeBreak.setNotes(noteInput.getText().toString());
        // The duration is taken again from the field text, overriding whatever the watcher or
        // pickers stored.
        timeBreak.setDuration(NumberUtils.toInt(durationInput.getText().toString()));
        timeBreak.setHasPaid(paidSwitch.isChecked());
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_break_add);

        Bundle bundle = getIntent().getExtras();

        // The extras are read without a null check, so the launching intent must carry a bundle; a
        // null timeBreak selects add mode.
        timeBreak = bundle.getParcelable("timeBreak");
        duration = bundle.getInt("duration");
        dateStart = bundle.getString("dateStart");
        position = bundle.getInt("position");
        action = bundle.getInt("action");
        AdView adView = findViewById(R.id.adView);
        // Ads load only when the app is neither ad-free nor pro and feature check 1L reports
        // active; otherwise the ad view is removed from the layout.
        if (!FinanceApp.isAdFree() && !FinanceApp.isProVersion() && new FeatureChecker(this).check(1L)
                .isActive()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
        // Views must exist before the mode branch, since update mode shows deleteLayout and
        // binding fills the inputs.
        initViews();

        // Only an existing break gets the visible delete section; a new break keeps it in its
        // layout default state.
        if (timeBreak != null) {
            setTitle(R.string.titleUpdateBreak);
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.titleAddBreak);
            timeBreak = createDefaultTimeBreak();
        }
        bindTimeBreak();
    }
}
