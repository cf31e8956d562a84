package ads.util;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

import app.format.SettingsReader;

/** Theme and layout helpers used by the screens. */
public final class ThemeUtil {

    private ThemeUtil() {
    }

    /** Applies the night mode the user chose in the settings (prefTheme). */
    public static void applyTheme(Activity activity) {
        AppCompatDelegate.setDefaultNightMode(new SettingsReader(activity).getTheme());
    }
}
