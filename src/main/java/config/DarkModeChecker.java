package config;

import android.content.Context;
import android.content.res.Configuration;

/** Whether the app currently shows the dark (night) theme. */
public final class DarkModeChecker {

    public static boolean isDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Same as isDarkMode. */
    public static boolean isEnabled(Context context) {
        return isDarkMode(context);
    }
}
