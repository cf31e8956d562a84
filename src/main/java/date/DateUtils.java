package date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * "yyyy-MM-dd" dates as calendars at midnight in UTC, so that whole days and weeks are always
 * exact multiples of 86,400,000 ms, whatever daylight saving does.
 */
public final class DateUtils {
    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");

    private DateUtils() {
    }

    /**
     * Sets hour, minute, second and millisecond to zero.
     */
    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * The calendar's day as "yyyy-MM-dd", read in the calendar's own time zone.
     */
    public static String format(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * A "yyyy-MM-dd" date as a UTC calendar at midnight; text that does not parse throws
     * IllegalArgumentException.
     */
    public static Calendar parse(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TIME_ZONE);
        Calendar calendar = Calendar.getInstance(TIME_ZONE);
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a yyyy-MM-dd date: " + date, e);
        }
        clearTime(calendar);
        return calendar;
    }
}
