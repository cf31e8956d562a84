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
}
