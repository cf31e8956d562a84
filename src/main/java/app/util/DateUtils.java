package app.util;

import app.format.DateFormatUtils;
import app.format.NumberFormatUtils;

/**
 * Dates, times and durations of the export and widget texts, on DateFormatUtils and
 * NumberFormatUtils.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * Epoch milliseconds in the pattern, e.g. "HH:mm".
     */
    public static String formatTimestamp(long timestamp, String pattern) {
        return DateFormatUtils.formatTimestamp(timestamp, pattern);
    }

    /**
     * A "yyyy-MM-dd" date as "MMM d, yyyy"; empty or unparsable text gives "".
     */
    public static String formatLongDate(String date) {
        return DateFormatUtils.formatDateLong(date);
    }

    /**
     * Minutes in the time display mode (0 or 3 "HH:MM", 1 decimal hours, ...).
     */
    public static String formatDuration(int minutes, int timeDisplay) {
        return NumberFormatUtils.formatTime(minutes, timeDisplay);
    }
}
