package app.format;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dormevo.time.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

/**
 * Crash report helper.
 */
public final class CrashReporter {

    private static boolean sReportCrashes = true;

    /**
     * Report the device  information for crash reporting. The information includes
     * screen display, dpi, locale, etc.
     * @param c context.
     */
    public static void reportDeviceInfo(Context c) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Collection follows the choice given to initialize.
        crashlytics.setCrashlyticsCollectionEnabled(sReportCrashes);
        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Resources resources = c.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Density scaled to dpi, e.g. density 2.0 gives 320.0.
        float dpi = 160 * metrics.density;

        crashlytics.setCustomKey("Display", size.x + "x" + size.y + ", dpi:" + dpi);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        // Empty when no language was chosen.
        String language = sp.getString("prefLang", "");
        crashlytics.setCustomKey("Locale", "default Locale: " + Locale.getDefault()
                + ", choose locale:" + language);

        // 0 when no database version is stored.
        crashlytics.setCustomKey("Database Version",
                sp.getInt("prefDBVersion", 0));

        crashlytics.setCustomKey("Tablet", resources.getBoolean(R.bool.isTab));

        // add purchase and account info
        crashlytics.setCustomKey("Purchase", sp.getString("prefPurchaseSku", ""));
        // 0 when no account is stored.
        crashlytics.setCustomKey("Account ID", sp.getLong("prefAccountId", 0L));
        crashlytics.setCustomKey("Email", sp.getString("prefLoginEmail", ""));
    }

    /**
     * Starts crash reporting for the app: collection is switched on or off by the flag, and the
     * app id goes with every report.
     * @param c context.
     * @param appId the app id.
     * @param reportCrashes whether crashes are collected.
     */
    public static void initialize(Context c, String appId, boolean reportCrashes) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        sReportCrashes = reportCrashes;
        crashlytics.setCrashlyticsCollectionEnabled(reportCrashes);
        crashlytics.setCustomKey("App ID", appId);
    }

    /**
     * Log and report and exception.
     * @param e exception
     */
    public static void logException(Exception e) {
        e.printStackTrace();

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.recordException(e);
    }

    /**
     * Log and report and exception with extra info.
     *
     * @param e exception
     * @param keyValues key-value pairs
     */
    public static void logExceptionWithKeys(Exception e, String[]... keyValues) {
        // A null exception is replaced so the keys are still sent with a report.
        if (e == null) {
            e = new RuntimeException("RuntimeException");
        }
        e.printStackTrace();

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        // Each pair needs a key at index 0 and a value at index 1; extra elements are ignored and
        // a shorter array throws ArrayIndexOutOfBoundsException.
        for (String[] strArray : keyValues) {
            crashlytics.setCustomKey(strArray[0], strArray[1]);
        }

        // Keys are set first so they accompany this report.
        crashlytics.recordException(e);
    }

    public static void setCrashKey(String key, String value) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey(key, value);
    }
}
