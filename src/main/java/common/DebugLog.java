package common;

import android.util.Log;

/**
 * Debug logging: writes a tag, the place it comes from and a message to the system log.
 */
public final class DebugLog {

    private DebugLog() {
    }

    /** Logs a message at debug level. */
    public static void debug(String tag, String where, String message) {
        Log.d(tag, where + ": " + message);
    }

    /** Logs a message at debug level. */
    public static void log(String tag, String where, String message) {
        Log.d(tag, where + ": " + message);
    }
}
