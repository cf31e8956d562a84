package settings;

import android.content.Context;

import app.export.AppSettings;

/**
 * The settings as the settings screens read them: AppSettings, with the date pattern, hour format
 * and fiscal week state under the names those screens call.
 */
public class SettingsHelper extends AppSettings {

    public SettingsHelper(Context context) {
        super(context);
    }

    /** The date pattern chosen in the settings. */
    public String getDatePattern() {
        return getDateFormat();
    }

    /** The chosen hour display format (the stored "prefNewHourFormat"). */
    public int getHourFormat() {
        return getNewHourFormat();
    }

    /**
     * True when the year starts on the 1st of a month: the fiscal start week then does not
     * apply.
     */
    public boolean isFiscalWeekDisabled() {
        return isStartYearOnFirstDay();
    }
}
