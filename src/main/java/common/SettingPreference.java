package common;

import android.content.Context;

import app.format.SettingsReader;

/**
 * The settings the date and time pickers read: first day of the week, 24-hour clock and
 * keyboard input.
 */
public class SettingPreference extends SettingsReader {

    public SettingPreference(Context context) {
        super(context);
    }

    /** True when times are shown on a 24-hour clock. */
    public final boolean is24HourFormat() {
        return preferences.getBoolean("prefTimeFormat", false);
    }

    /** True when times are entered with the keyboard instead of the clock dial. */
    public final boolean isTextInput() {
        return preferences.getBoolean("prefInputTimePickerStyle", false);
    }
}
