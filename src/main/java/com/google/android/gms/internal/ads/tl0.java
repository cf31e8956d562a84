package com.google.android.gms.internal.ads;

import app.date.DateUtils;

/**
 * App date helpers the shrinker moved into this package: the next day, and a date with a time of
 * day as wall-clock milliseconds.
 */
public final class tl0 {

    private tl0() {
    }

    /** The day after a "yyyy-MM-dd" date, in the same form. */
    public static String u(String date) {
        return DateUtils.tomorrow(date);
    }

    /** The moment of a "yyyy-MM-dd" date at the time of day "HH:mm", in milliseconds. */
    public static long s(String date, String time) {
        return DateUtils.toEpochMillis(date, time);
    }
}
