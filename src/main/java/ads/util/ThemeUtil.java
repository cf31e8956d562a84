package ads.util;

import android.app.Activity;
import android.preference.PreferenceManager;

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

    /** True when the screen is a compact (phone-sized) one: its smallest width is under 600dp. */
    public static boolean isCompact(Activity activity) {
        return activity.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /**
     * True when no first day of the week was chosen in the settings (prefFirstDayOfWeek), so weeks
     * start on the locale's first day.
     */
    public static boolean useLocaleWeekStart(Activity activity) {
        return !PreferenceManager.getDefaultSharedPreferences(activity).contains("prefFirstDayOfWeek");
    }

    /** Shows stored comma-separated addresses as "a@x.com, b@y.com". */
    public static String formatEmails(String emails) {
        StringBuilder sb = new StringBuilder();
        for (String email : emails.split(",")) {
            String trimmed = email.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(trimmed);
        }
        return sb.toString();
    }
}
