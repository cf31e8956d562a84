package util;

import app.date.DateUtils;

import java.util.Calendar;

/**
 * "yyyy-MM-dd" text to a calendar, on app.date.DateUtils.
 */
public final class DateParser {
    private DateParser() {
    }

    /**
     * The date at the current time of day; unparsable text gives now.
     */
    public static Calendar toCalendar(String date) {
        return DateUtils.toCalendar(date);
    }

    /**
     * True when the "yyyy-MM-dd" date at the "HH:mm" time is later than now; unparsable text gives
     * false.
     */
    public static boolean isFuture(String date, String time) {
        return DateUtils.toEpochMillis(date, time) > System.currentTimeMillis();
    }

    /**
     * True only when the first date and time is strictly earlier than the second.
     */
    public static boolean isBefore(String date1, String time1, String date2, String time2) {
        return DateUtils.isBefore(date1, time1, date2, time2);
    }
}
