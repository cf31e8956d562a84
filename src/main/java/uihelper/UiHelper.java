package uihelper;

import android.content.Context;

import app.format.SettingsReader;

/**
 * Display settings for screens: the date and time patterns chosen in the settings.
 */
public class UiHelper extends SettingsReader {

    public UiHelper(Context context) {
        super(context);
    }
}
