/*
 * Edits the monthly calendar display settings: chips for which values show in each day cell,
 * switches for week numbers and next/previous-month data, and a chip group for the screen ratio.
 * onCreate loads each stored value into its view. The save button writes them all back, asks
 * IntentNavigator to update the month calendar widget, returns RESULT_OK and finishes. Leaving any
 * other way saves nothing and returns no OK result.
 */
package com.dormevo.time;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import base.BaseLayoutActivity;
import app.nav.IntentNavigator;
import app.punch.PunchPreferences;

import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;

public class SettingMonthlyCalendarActivity extends BaseLayoutActivity implements View.OnClickListener {

    public PunchPreferences preferences;
    public Button saveButton;

    /**
     * Single choice of screen ratio, stored as an index from 0 to 3 under
     * "prefCalendarScreenRatio".
     */
    public ChipGroup ratioGroup;
    public Chip workHourChip;
    public Chip overTimeChip;
    public Chip breakChip;
    public Chip amountChip;
    public Chip projectChip;
    public Chip clientChip;
    public Chip expenseMileageChip;

    public MaterialSwitch weekNumberSwitch;
    public MaterialSwitch preNextDataSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean shouldLogScreenView = true;
        initLayout(savedInstanceState, R.layout.activity_setting_monthly_calendar, shouldLogScreenView);
        ViewAccessibilityUtils.applyAlternateDelegate(findViewById(R.id.layout_root));
        setTitle(R.string.prefTitleMonthlyCalendar);
        this.preferences = new PunchPreferences(this);

        ratioGroup = findViewById(R.id.chipGroupScreenRatio);
        workHourChip = findViewById(R.id.chipWorkHour);
        overTimeChip = findViewById(R.id.chipOverTime);
        breakChip = findViewById(R.id.chipBreak);
        amountChip = findViewById(R.id.chipAmount);
        projectChip = findViewById(R.id.chipProject);
        clientChip = findViewById(R.id.chipClient);
        expenseMileageChip = findViewById(R.id.chipExpenseMileage);
        weekNumberSwitch = findViewById(R.id.switchWeekNumber);
        preNextDataSwitch = findViewById(R.id.switchPreNextData);

        // Work hour and overtime are read through PunchPreferences accessors rather than raw key
        // reads, but are saved under "prefCalendarShowWorkHour" and "prefCalendarShowOverTime".
        workHourChip.setChecked(preferences.isCalendarShowWorkHour());
        overTimeChip.setChecked(preferences.isCalendarShowOverTime());
        breakChip.setChecked(preferences.prefs.getBoolean("prefCalendarShowBreak", false));
        amountChip.setChecked(preferences.prefs.getBoolean("prefCalendarShowAmount", true));
        projectChip.setChecked(preferences.prefs.getBoolean("prefCalendarShowProject", false));
        clientChip.setChecked(preferences.prefs.getBoolean("prefCalendarShowClient", false));
        expenseMileageChip.setChecked(preferences.prefs.getBoolean("prefCalendarShowExpenseMileage", false));

        weekNumberSwitch.setChecked(preferences.prefs.getBoolean("prefCalendarShowWeekNumber", true));
        preNextDataSwitch.setChecked(preferences.prefs.getBoolean("prefCalendarShowPrevNextMonthData", false));

        // Maps the stored index to a chip: 0 to chipRatio5, 1 to chipRatio6, 2 to chipRatio7, 3 to
        // chipRatio8. 2 is the default when unset, and any value outside 0 to 3 also lands on
        // chipRatio7 because mViewId starts there.
        int index = preferences.prefs.getInt("prefCalendarScreenRatio", 2);
        int mViewId = R.id.chipRatio7;
        switch (index) {
            case 0:
                mViewId = R.id.chipRatio5;
                break;
            case 1:
                mViewId = R.id.chipRatio6;
                break;
            case 3:
                mViewId = R.id.chipRatio8;
                break;
        }
        ratioGroup.check(mViewId);

        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {

            preferences.putBoolean("prefCalendarShowWorkHour", workHourChip.isChecked());
            preferences.putBoolean("prefCalendarShowOverTime", overTimeChip.isChecked());
            preferences.putBoolean("prefCalendarShowBreak", breakChip.isChecked());
            preferences.putBoolean("prefCalendarShowAmount", amountChip.isChecked());
            preferences.putBoolean("prefCalendarShowProject", projectChip.isChecked());
            preferences.putBoolean("prefCalendarShowClient", clientChip.isChecked());
            preferences.putBoolean("prefCalendarShowExpenseMileage", expenseMileageChip.isChecked());
            preferences.putBoolean("prefCalendarShowWeekNumber", weekNumberSwitch.isChecked());
            preferences.putBoolean("prefCalendarShowPrevNextMonthData", preNextDataSwitch.isChecked());

            // Asks for the month calendar widget to be updated after the display flags above are
            // written.
            IntentNavigator.updateMonthCalendarWidget(this);

            // Reverses the mapping in onCreate, from chipRatio5 to 0 through chipRatio8 to 3; with
            // no chip checked, getCheckedChipId returns View.NO_ID and index stays 2. For example,
            // a checked chipRatio6 stores 1.
            int id = ratioGroup.getCheckedChipId();
            int index = 2;
            if (id == R.id.chipRatio5) {
                index = 0;
            } else if (id == R.id.chipRatio6) {
                index = 1;
            } else if (id == R.id.chipRatio7) {
                index = 2;
            } else if (id == R.id.chipRatio8) {
                index = 3;
            }
            // The value comes first, then the key.
            preferences.putInt(index, "prefCalendarScreenRatio");

            Intent returnIntent = new Intent();
            // The empty intent carries no data; RESULT_OK alone tells the caller the settings were
            // saved.
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }
}
