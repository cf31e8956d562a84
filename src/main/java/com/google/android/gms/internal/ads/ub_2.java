package com.google.android.gms.internal.ads;

import app.date.DateUtils;

/**
 * App date helpers the shrinker moved into this package: parts of "yyyy-MM-dd" dates for the
 * calendar views.
 */
public final class ub_2 {

    private ub_2() {
    }

    /** The zero-based month of a "yyyy-MM-dd" date. */
    public static int F(String date) {
        return DateUtils.getMonth(date);
    }

    /** The year of a "yyyy-MM-dd" date. */
    public static int P(String date) {
        return DateUtils.getYear(date);
    }

    /** "yyyy-MM-dd" for a year, a zero-based month and a day (out-of-range values roll over). */
    public static String p(int year, int month, int day) {
        return DateUtils.formatDate(year, month, day);
    }

    /** The week of the year of a "yyyy-MM-dd" date, for weeks starting on firstDayOfWeek (1 Sunday ... 7 Saturday). */
    public static int L(int firstDayOfWeek, String date) {
        return DateUtils.getWeekOfYear(firstDayOfWeek, date);
    }
}
