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
