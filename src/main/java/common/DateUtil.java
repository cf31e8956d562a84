package common;

import ads.util.DateHelper;

import java.util.Calendar;

/**
 * Single days of the Material date picker as UTC midnights (see DateHelper).
 */
public final class DateUtil {
    private DateUtil() {
    }

    /**
     * A picker selection (UTC millis) as "yyyy-MM-dd".
     */
    public static String formatDate(long selection) {
        return DateHelper.isoFormat.format(selection);
    }

    /**
     * A "yyyy-MM-dd" date as a UTC calendar at midnight.
     */
    public static Calendar parseDate(String date) {
        return DateHelper.parseDate(date);
    }

    /**
     * Today's local date at midnight UTC, the form the picker selects.
     */
    public static Calendar today() {
        return DateHelper.parseDate(DateHelper.getToday());
    }
}
