package util;

import app.date.DateUtils;

/**
 * "HH:mm" time arithmetic for breaks, on app.date.DateUtils.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * The time plus the minutes, wrapping past midnight.
     */
    public static String addMinutes(String time, int minutes) {
        return DateUtils.addMinutesToTime(minutes, time);
    }

    /**
     * Minutes from start to end on the same day; 0 when a time does not parse.
     */
    public static int minutesBetween(String start, String end) {
        return DateUtils.minutesBetweenTimes(start, end);
    }
}
