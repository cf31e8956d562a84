package util;

import app.format.DateFormatter;

/** Shows stored dates ("yyyy-MM-dd") and times ("HH:mm") in the user's chosen pattern. */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** A stored date, time or date-time text in the pattern; "" for an empty date. */
    public static String format(String text, String pattern) {
        return DateFormatter.format(text, pattern);
    }

    /** A stored "HH:mm" time in the pattern, e.g. "13:05" with "h:mm a" gives "1:05 PM". */
    public static String formatTime(String time, String pattern) {
        return DateFormatter.formatTime(time, pattern);
    }
}
