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
        SharedPreferences.Editor editor = fragment.timePreferences.sharedPreferences.edit();
        editor.putString("prefStartYear", selectedDate);
        editor.apply();
        fragment.startYearPref.setSummary(DateFormatter.formatStartYear(fragment.timePreferences.getStartYear(), fragment.startYearFormat));
        // Fiscal start week applies only to a year that is not the calendar year.
        fragment.fiscalStartWeekPref.setEnabled(!fragment.timePreferences.isCalendarYear());
        // Week start is locked while a fiscal year uses its own start week.
        if (!fragment.timePreferences.isCalendarYear() && fragment.timePreferences.sharedPreferences.getBoolean("prefFiscalStartWeek", false)) {
            fragment.weekStartPref.setEnabled(false);
        } else {
            fragment.weekStartPref.setEnabled(true);
        }
        fragment.refreshSummary();
        // The month calendar widget is refreshed as well, so it shows the new start year.
        IntentNavigator.updateMonthCalendarWidget(fragment.context);
    }
}
