package component;

import android.content.SharedPreferences;

import com.dormevo.time.view.SettingTimeFragment;
import com.dormevo.ui.util.DatePickerUtil;

import app.format.DateFormatter;

/**
 * Stores the picked start date of the biweekly period and shows it in the user's date format.
 */
public final class StartBiweekListener implements DatePickerUtil.DateCallback {

    public final SettingTimeFragment fragment;

    public StartBiweekListener(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(String date) {
        // commit writes at once, so the summary below reads the new date.
        SharedPreferences.Editor editor = fragment.prefStore.prefs.edit();
        editor.putString("prefStartBiweek", date);
        editor.commit();
        fragment.startBiweekPref.setSummary(DateFormatter.formatDate(fragment.prefStore.getStartBiweek(), fragment.dateFormat));
    }
}
