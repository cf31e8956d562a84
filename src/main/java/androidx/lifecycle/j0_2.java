package androidx.lifecycle;

import android.content.res.Resources;

import app.date.DateUtils;
import app.format.NumberFormatUtils;

import java.util.Locale;

/**
 * App helpers the shrinker moved into this package: duration text for the punch screen.
 */
public final class j0_2 {

    private j0_2() {
    }

    /**
     * A duration in milliseconds as hours, minutes and seconds, "H:mm:ss" (for example 3660000
     * gives "1:01:00"). A negative duration counts as 0.
     */
    public static String n(long millis) {
        long seconds = Math.max(millis, 0L) / 1000L;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600L, (seconds / 60L) % 60L, seconds % 60L);
    }

    /** The year of a "yyyy-MM-dd" date. */
    public static int S(String date) {
        return DateUtils.getYear(date);
    }

    /** The zero-based month of a "yyyy-MM-dd" date, as an index into the month name arrays. */
    public static int I(String date) {
        return DateUtils.getMonth(date);
    }

    /** The date moved by days (negative goes back). */
    public static String g(int days, String date) {
        return DateUtils.addDays(days, date);
    }

    /** True when date is on or before other. */
    public static boolean k(String date, String other) {
        return DateUtils.isOnOrBefore(date, other);
    }

    /** "yyyy-MM-dd" for a year, a zero-based month and a day. */
    public static String l(int year, int month, int day) {
        return DateUtils.formatDate(year, month, day);
    }

    /** Minutes as duration text in the chosen hour format (see NumberFormatUtils.formatDuration). */
    public static String o(Resources resources, int minutes, int hourFormat) {
        return NumberFormatUtils.formatDuration(resources, minutes, hourFormat);
    }
}
