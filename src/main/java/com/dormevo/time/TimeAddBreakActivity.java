/*
 * Edits a single break for the activity that launched it and returns the outcome through
 * setResult. onCreate reads the break, a suggested duration and the break date from the intent;
 * with no break given, it starts from the saved break settings. Picking a start or end time
 * recomputes the duration through updateDuration. validateInput rejects a zero duration before
 * applyInputs copies notes, duration and paid flag into timeBreak. onSave also stores the break as
 * the default settings, while onDelete returns it with action 3; both pass back the same position.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;
import ads_mobile_sdk.j00;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dormevo.time.bean.TimeBreak;
import app.format.TimePickerHelper;
import com.dormevo.ui.util.ViewAccessibilityUtils;

import app.callbacks.BillableCheckListener2;
import app.callbacks.BreakBackPressCallback;
import app.callbacks.BreakDurationTextWatcher;
import base.TimeEntryActivity;

import app.format.DateFormatter;

import app.punch.PunchPreferences;
import app.util.DurationFormatter;

import ads.ActivityLifecycleHelper;

import base.BackPressSupport;

import ads.AdController;

/**
 * This is the {@link Activity} that add and delete breaks.
 */

public class TimeAddBreakActivity extends TimeEntryActivity {

    //text View to display break start time
    public TextView startTimeView;

    //text view to display break end time
    public TextView endTimeView;

    //edit text that input break duration
    public EditText durationInput;

    //edit text that input break notes
    public EditText notesInput;

    //switch to toggle isHasPay or not
    public SwitchCompat billableSwitch;

    //the break to be added
    public TimeBreak timeBreak;

    //backup break
    public TimeBreak originalTimeBreak;

    //the duration passed in by the caller
    public int initialDuration;

    /**
     * Break date taken from the intent and applied to a newly built break in onCreate.
     */
    public String dateStart;
    /**
     * Pattern for the start and end labels, set to timeFormat in onCreate.
     */
    public String dateFormat;
    /**
     * Banner controller, null for purchasers, and released in onDestroy.
     */
    public AdController adBanner;

    /**
     * Update break duration when user set break start time and end time. The duration is the
     * difference between start and end time.
     *
     * @param activity the Activity whose view should be updated
     */
    public static void updateDuration(TimeAddBreakActivity activity) {
        // The minutes come from j00.l applied to the start and end times. A negative result is
        // clamped to 0, so the stored duration is never below zero.
        int minutes = j00.l(activity.timeBreak.getStartTime(),
                activity.timeBreak
                .getEndTime());
        if (minutes < 0) {
            minutes = 0;
        }
        activity.timeBreak.setDuration(minutes);
        // setText notifies text watchers synchronously, so the tag is set first and is already in
        // place when BreakDurationTextWatcher runs for this change.
        activity.durationInput.setTag("startEndTime");
        CharSequence text = DurationFormatter.format(activity.timeBreak.getDuration());
        activity.durationInput.setText(text);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDelete() {
        // The break is returned as the pickers or onCreate last set it; the text inputs are not
        // copied into it first.
        Intent intent = new Intent();
        intent.putExtra("timeBreak", timeBreak);
        intent.putExtra("position", position);
        intent.putExtra("action", 3);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onSave() {
        //save to preference the break setting.
        SharedPreferences.Editor editor = preferences.edit();
        // Writes timeBreak as it stands, so applyInputs must already have run, as validateInput
        // does on success. apply commits the edits in the background.
        editor.putString("prefBreakStart", timeBreak.getStartTime());
        editor.putString("prefBreakEnd", timeBreak.getEndTime());
        editor.putInt("prefBreakDuration", timeBreak.getDuration());
        editor.putBoolean("prefBreakPayable", timeBreak.isHasPaid());
        editor.apply();
        //return break to the caller.
        Intent intent = new Intent();
        // position and action come from the base activity and are echoed back so the caller can
        // match the result.
        intent.putExtra("timeBreak", timeBreak);
        intent.putExtra("position", position);
        intent.putExtra("action", action);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean validateInput() {
        // validate it first
        if (DurationFormatter.parseMinutes(durationInput.getText().toString()) == 0) {
            // A duration that parses to 0 minutes is rejected: the error is shown on the field,
            // focus moves there and nothing is copied into timeBreak.
            String error = resources.getString(R.string.errorEmpty);
            durationInput.setError(error);
            durationInput.requestFocus();
            return false;
        } else {
            // The inputs are copied only on success, so a passing validateInput also prepares
            // timeBreak for onSave.
            applyInputs();
            return true;
        }
    }

    /**
     * Copy input to bean.
     */
    public final void applyInputs() {
        // Start and end times are not read here, because the time pickers have already set them on
        // timeBreak.
        timeBreak.setNotes(notesInput.getText().toString());
        timeBreak.setDuration(DurationFormatter.parseHours(durationInput.getText().toString()));
        timeBreak.setHasPaid(billableSwitch.isChecked());
    }

    @Override
    public void onClick(View v) {
        // Each picker opens at the break's current time. On a pick, the time is stored, the label
        // is reformatted and the duration is recomputed from the new pair.
        if (v == startTimeView) {
            TimePickerHelper.show(this, timeBreak.getStartTime(),
                    new TimePickerHelper.TimeSetListener() {
                        @Override
                        public void onTimeSet(String time) {
                            timeBreak.setStartTime(time);
                            startTimeView.setText(DateFormatter.format(timeBreak.getStartTime(), dateFormat));
                            updateDuration(TimeAddBreakActivity.this);
                        }
                    });
        } else if (v == endTimeView) {
            TimePickerHelper.show(this, timeBreak.getEndTime(),
                    new TimePickerHelper.TimeSetListener() {
                        @Override
                        public void onTimeSet(String time) {
                            timeBreak.setEndTime(time);
                            endTimeView.setText(DateFormatter.format(timeBreak.getEndTime(), dateFormat));
                            updateDuration(TimeAddBreakActivity.this);
                        }
                    });
        } else {
            // Any other click goes to TimeEntryActivity.
            super.onClick(v);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        initLayout(R.layout.activity_time_break_add, savedInstanceState);
        ViewAccessibilityUtils.applyDefaultDelegate(findViewById(R.id.layout_root));

        // The caller must supply extras. A missing timeBreak means a new break, and a missing
        // duration reads as 0.
        Bundle bundle = getIntent().getExtras();
        timeBreak = (TimeBreak) bundle.getParcelable("timeBreak");
        initialDuration = bundle.getInt("duration");
        dateStart = bundle.getString("dateStart");

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        if (!FinanceApp.isBasicPurchased() && !FinanceApp.isInvoicePurchased()) {
            SharedPreferences mSharedPreferences = getSharedPreferences("appInstall_prefs", MODE_PRIVATE);
            long date_firstlaunch = mSharedPreferences.getLong("date_firstlaunch", 0);
            if (date_firstlaunch == 0) {
                hg.d(mSharedPreferences, "date_firstlaunch", System.currentTimeMillis());
            }
            long presentTime = System.currentTimeMillis();
            String adID = "YOUR_BREAK_AD_UNIT_ID";
            adBanner = ActivityLifecycleHelper.createBanner(this, adContainerView, adID, true);
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        //init controls with value
        dateFormat = timeFormat;

        // The billable row is hidden, yet the switch is still bound and its state is saved with
        // the break.
        findViewById(R.id.layoutBillable).setVisibility(View.GONE);

        startTimeView = findViewById(R.id.tvStart);
        endTimeView = findViewById(R.id.tvEnd);
        notesInput = findViewById(R.id.etNote);
        billableSwitch = findViewById(R.id.scBillable);

        // The listener is attached before setChecked below, so the initial value reaches
        // BillableCheckListener2 whenever it changes the switch state.
        billableSwitch.setOnCheckedChangeListener(new BillableCheckListener2(this));
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        notesInput.setSelectAllOnFocus(true);

        durationInput = findViewById(R.id.etDuration);
        durationInput.setSelectAllOnFocus(true);
        durationInput.addTextChangedListener(new BreakDurationTextWatcher(this));
        // A break passed in means editing an existing one; otherwise a new one is built from the
        // saved settings.
        if (timeBreak != null) {
            setTitle(R.string.titleUpdateBreak);
        } else {
            setTitle(R.string.titleAddBreak);
            //Create a new TimeBreak object.
            timeBreak = new PunchPreferences(this).getBreakSettings();
            timeBreak.setBreakDate(dateStart);
            //If the initialDuration is greater than 0, populate the duration and end time.
            if (initialDuration > 0) {
                timeBreak.setDuration(initialDuration);
                String startTime = timeBreak.getStartTime();
                String endTime = j00.c(timeBreak.getDuration(), startTime);
                timeBreak.setEndTime(endTime);
            }
        }
        //update the display
        durationInput.setTag("startEndTime");
        durationInput.setText(DurationFormatter.format(timeBreak.getDuration()));
        notesInput.setText(timeBreak.getNotes());
        startTimeView.setText(DateFormatter.format(timeBreak.getStartTime(), dateFormat));
        endTimeView.setText(DateFormatter.format(timeBreak.getEndTime(), dateFormat));
        billableSwitch.setChecked(timeBreak.isHasPaid());
        // The label is set directly because setChecked notifies the listener only when the state
        // actually changes.
        if (billableSwitch.isChecked()) {
            billableSwitch.setText(R.string.lbBillable);
        } else {
            billableSwitch.setText(R.string.lbNonBillable);
        }
        // The snapshot is taken after every field is shown, before the back-press callback is
        // registered with this activity.
        originalTimeBreak = timeBreak.clone();
        BackPressSupport.show(this, getOnBackPressedDispatcher(), new BreakBackPressCallback(this));
    }

    @Override
    public final void onDestroy() {
        // The banner is released before super.onDestroy; clearing the field makes a second call do
        // nothing.
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        super.onDestroy();
    }
}
