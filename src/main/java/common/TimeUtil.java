package common;

import java.util.Calendar;

import app.date.DateUtils;

/**
 * Time-of-day parsing for the pickers.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** A calendar set to today at the time of day given as "HH:mm". */
    public static Calendar parseTime(String time) {
        return DateUtils.parseTimeOfDay(time);
    }
}
