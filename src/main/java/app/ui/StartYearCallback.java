/*
 * Stores the date chosen as the start of the year and refreshes the two preferences that depend on
 * it. The date string is saved under prefStartYear. The summary is rebuilt from the stored value
 * in the fragment's date format, and the fiscal-start-week preference is enabled only when the
 * start year does not fall on the first day.
 */
package app.ui;

import android.content.SharedPreferences;

import app.format.DateFormatUtils;
import app.format.DatePickerHelper;

public final class StartYearCallback implements DatePickerHelper.DateSelectedListener {

    public final TimeSettingsFragment settingsFragment;

    public StartYearCallback(TimeSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onDateSelected(String date) {
        SharedPreferences.Editor editor = settingsFragment.prefHelper.preferences.edit();
        editor.putString("prefStartYear", date);
        // The value is committed before the summary and enabled state are worked out, because both
        // read it back through prefHelper.
        editor.commit();
        settingsFragment.startYearPref.setSummary(getThisYearString());
        settingsFragment.fiscalStartWeekPref.setEnabled(!settingsFragment.prefHelper
                .isStartYearOnFirstDay());
    }

    /**
     * Reformats the stored start-year string with the fragment's dateFormat for display.
     */
    private String getThisYearString() {
        String startYearStr = settingsFragment.prefHelper.getStartYear();
        return DateFormatUtils.reformatDate(startYearStr, settingsFragment.dateFormat);
    }
}
