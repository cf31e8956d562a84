package ads_mobile_sdk;

import android.content.SharedPreferences;

/** Preference helper: stores a long value under a key. */
public final class hg {

    public static void d(SharedPreferences preferences, String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
