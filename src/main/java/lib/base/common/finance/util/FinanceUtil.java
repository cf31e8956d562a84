package lib.base.common.finance.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.export.AppHelper;
import app.util.DurationFormatter;

import java.util.Calendar;

/**
 * Period, hour and network helpers of the yearly chart screen.
 */
public final class FinanceUtil {

    private FinanceUtil() {
    }

    /** First and last day ("yyyy-MM-dd") of the period: mode 1 year, 2 month, 4 day, offset from now. */
    public static String[] getPeriodRange(int mode, int offset) {
        return AppHelper.getPeriodRange(mode, offset);
    }

    /** The year offset years from the current one. */
    public static int getYear(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, offset);
        return calendar.get(Calendar.YEAR);
    }

    /** Minutes as decimal hours ("2.25") or as hours and minutes ("02:15"). */
    public static String formatHour(boolean decimal, int minutes) {
        return DurationFormatter.formatHour(minutes, decimal ? 1 : 0);
    }

    /** True when a network connection is up (no request is made). */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
