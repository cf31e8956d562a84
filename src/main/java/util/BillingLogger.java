package util;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sends messages and caught exceptions to the crash reporter, with optional key/value pairs
 * set as custom keys first; each is also written to the Android log.
 */
public final class BillingLogger {
    private static final String TAG = "BillingLogger";

    private BillingLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
        FirebaseCrashlytics.getInstance().log(String.valueOf(message));
    }

    public static void log(Throwable throwable) {
        logException(throwable);
    }

    /** Each pair is {key, value}; pairs with fewer than two entries are skipped. */
    public static void logException(Throwable throwable, String[]... data) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (data != null) {
            for (String[] pair : data) {
                if (pair != null && pair.length >= 2) {
                    crashlytics.setCustomKey(pair[0], String.valueOf(pair[1]));
                }
            }
        }
        Log.e(TAG, String.valueOf(throwable), throwable);
        crashlytics.recordException(throwable);
    }

    public static void logError(Throwable throwable) {
        logException(throwable);
    }

    public static void logErrorWithData(Throwable throwable, String[][] data) {
        logException(throwable, data);
    }
}
