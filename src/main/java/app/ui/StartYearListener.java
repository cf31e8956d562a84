/*
 * Handles a newly picked start-year date on the time settings screen. It saves the date as
 * prefStartYear, redraws the summary, resets which week preferences can be edited, updates the
 * fiscal period and refreshes the month calendar widget.
 */
package app.ui;

import android.content.SharedPreferences;

import com.dormevo.time.view.SettingTimeFragment;

import app.format.DatePickerHelper;

import app.nav.IntentNavigator;
import app.format.DateFormatter;

public final class StartYearListener implements DatePickerHelper.OnDateSelectListener {

    public final SettingTimeFragment fragment;

    public StartYearListener(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSelected(String selectedDate) {
        SharedPreferences.Editor editor = fragment.prefStore.prefs.edit();
        editor.putString("prefStartYear", selectedDate);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        fragment.startYearPref.setSummary(DateFormatter.formatStartYear(fragment.prefStore.getStartYear(), fragment.dateFormat));
        // The fiscal start week preference is enabled exactly when isFiscalWeekDisabled returns
        // false.
        fragment.fiscalStartWeekPref.setEnabled(!fragment.prefStore.isFiscalWeekDisabled());
        // First day of week is locked only when fiscal weeks are not disabled and
        // prefFiscalStartWeek is on (it defaults to off). In every other case it is enabled again.
        if (!fragment.prefStore.isFiscalWeekDisabled() && fragment.prefStore.prefs.getBoolean("prefFiscalStartWeek", false)) {
            fragment.firstDayOfWeekPref.setEnabled(false);
        } else {
            fragment.firstDayOfWeekPref.setEnabled(true);
        }
        fragment.updateFiscalPeriod();
        IntentNavigator.updateMonthCalendarWidget(fragment.host);
    }
}
