package core;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * A short description of the device for support requests.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** Maker, Android version, app locale and screen size in dp, e.g. "Google, 14, en_US, 411x914dp". */
    public static String getSummary(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthDp = Math.round(metrics.widthPixels / metrics.density);
        int heightDp = Math.round(metrics.heightPixels / metrics.density);
        return Build.MANUFACTURER + ", " + Build.VERSION.RELEASE + ", "
                + context.getResources().getConfiguration().getLocales().get(0) + ", "
                + widthDp + "x" + heightDp + "dp";
    }
}
