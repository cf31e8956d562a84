package app.prefs;

import android.content.SharedPreferences;

/**
 * Small static helpers that store a single long value (such as the first launch time) in
 * shared preferences.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    /** Stores value under key through the given editor and applies it. */
    public static void putLong(long value, SharedPreferences.Editor editor, String key) {
        editor.putLong(key, value);
        editor.apply();
    }

    /** Stores value under key through the given editor and applies it. */
    public static void saveLong(long value, SharedPreferences.Editor editor, String key) {
        putLong(value, editor, key);
    }

    /** Stores a date, as its time in milliseconds, under key through the given editor. */
    public static void putDate(long timeMillis, SharedPreferences.Editor editor, String key) {
        putLong(timeMillis, editor, key);
    }

    /** Stores value under key in the given preferences and applies it. */
    public static void putLong(SharedPreferences preferences, String key, long value) {
        putLong(value, preferences.edit(), key);
    }
}
