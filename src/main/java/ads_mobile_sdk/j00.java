package ads_mobile_sdk;

import app.date.DateUtils;

/**
 * Date and time helpers for the timer and time entries; each works on "yyyy-MM-dd" dates and
 * "HH:mm" times through DateUtils.
 */
public final class j00 {
    private j00() {
    }

    /** True when the "yyyy-MM-dd" date lies between start and end, both included. */
    public static boolean y(String start, String end, String date) {
        return date != null && date.compareTo(start) >= 0 && date.compareTo(end) <= 0;
    }

    /**
     * Formats the epoch milliseconds with the pattern, e.g. "yyyy-MM-dd" or "HH:mm".
     */
    public static String z(long millis, String pattern) {
        return DateUtils.formatMillis(millis, pattern);
    }

    /**
     * Minutes from date1 time1 to date2 time2; 0 when a value cannot be parsed.
     */
    public static int m(String date1, String time1, String date2, String time2) {
        return DateUtils.minutesBetweenDateTimes(date1, time1, date2, time2);
    }

    /**
     * The date an end time falls on: the next day when the start time sorts after the end time,
     * else the same date.
     */
    public static String q(String date, String startTime, String endTime) {
        return DateUtils.tomorrowIfAfter(date, startTime, endTime);
    }

    /**
     * Minutes from the "HH:mm" time start to the "HH:mm" time end on the same day; 0 when a value
     * cannot be parsed.
     */
    public static int l(String start, String end) {
        return DateUtils.minutesBetweenTimes(start, end);
    }

    /**
     * Epoch milliseconds of a "yyyy-MM-dd" date at an "HH:mm" time.
     */
    public static long o(String date, String time) {
        return DateUtils.toEpochMillis(date, time);
    }

    /** The first date pattern that reads the value and writes it back unchanged, else the first pattern. */
    public static String h(String value, String[] patterns) {
        return DateUtils.findMatchingPattern(value, patterns);
    }

    /** The first time pattern that reads the value and writes it back unchanged, else the first pattern. */
    public static String u(String value, String[] patterns) {
        return DateUtils.matchPattern(value, patterns);
    }

    /** True when date1 time1 is strictly earlier than date2 time2; false when a value cannot be parsed. */
    public static boolean x(String date1, String time1, String date2, String time2) {
        return DateUtils.isBefore(date1, time1, date2, time2);
    }

    /** True when the "yyyy-MM-dd" date first is on or before the date second. */
    public static boolean d(String first, String second) {
        return DateUtils.isOnOrBefore(first, second);
    }

    /** The date text moved by amount units of the Calendar field (e.g. 2 = MONTH), in the same pattern. */
    public static String a(int field, int amount, String date, String pattern) {
        return DateUtils.addToDate(field, amount, date, pattern);
    }

    /** The "yyyy-MM-dd" date after the given one. */
    public static String n(String date) {
        return DateUtils.nextDay(date);
    }

    /** The "HH:mm" time moved by the minutes, wrapping past midnight. */
    public static String c(int minutes, String time) {
        return DateUtils.addMinutesToTime(minutes, time);
    }

    /**
     * The day of the month of a "yyyy-MM-dd" date, e.g. 9 for "2025-03-09".
     */
    public static int i(String date) {
        return DateUtils.toCalendar(date).get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * The date one month later (day clamped to the month's end), in the same pattern: "yyyy-MM-dd",
     * or "yyyy-MM-dd HH:mm" for a longer text.
     */
    public static String r(String date) {
        return DateUtils.addToDate(java.util.Calendar.MONTH, 1, date,
                date.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    /** The date one week (7 days) later, in the same pattern as the given one. */
    public static String s(String date) {
        return DateUtils.addDays(7, date);
    }
}
