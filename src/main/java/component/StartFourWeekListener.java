package component;

import android.content.SharedPreferences;

import com.dormevo.time.view.SettingTimeFragment;
import com.dormevo.ui.util.DatePickerUtil;

import app.format.DateFormatter;

/**
 * Stores the picked start date of the four-week period and shows it in the user's date format.
 */
public final class StartFourWeekListener implements DatePickerUtil.DateCallback {

    public final SettingTimeFragment fragment;

    public StartFourWeekListener(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(String date) {
        // commit writes at once, so the summary below reads the new date.
        SharedPreferences.Editor editor = fragment.prefStore.prefs.edit();
        editor.putString("prefStartFourWeek", date);
        editor.commit();
        fragment.startFourWeekPref.setSummary(DateFormatter.formatDate(fragment.prefStore.getStartFourWeek(), fragment.dateFormat));
    }
}
