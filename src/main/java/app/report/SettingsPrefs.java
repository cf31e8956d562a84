package app.report;

import android.content.Context;
import android.content.SharedPreferences;

import app.export.AppSettings;

/**
 * The app settings as the time screens hold them: AppSettings plus plain long/int access and the
 * project, break and time picker settings those screens read.
 */
public class SettingsPrefs extends AppSettings {

    public SettingsPrefs(Context context) {
        super(context);
    }

    /** The stored long, or defValue when none is stored. */
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    /** An editor of the app's default preferences. */
    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    /** Id of the project the punch clock is set to; 0 when none. */
    public long getPunchProjectId() {
        return prefs.getLong("prefPunchProjectId", 0L);
    }

    /** The plain break duration is hidden when breaks are recorded by start and end time. */
    public boolean isHideBreak() {
        return isStartEndBreakTime();
    }

    /** True when times are entered with the text input picker instead of the clock dial. */
    public boolean getTimePickerMode() {
        return prefs.getBoolean("prefInputTimePickerStyle", false);
    }

    /** The stored int, or 2 when none is stored. */
    public int readIntWithDefaultTwo(String key) {
        return prefs.getInt(key, 2);
    }

    public void saveInt(String key, int value) {
        saveInt(value, key);
    }
}
