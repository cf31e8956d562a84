package ads.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the Material date pickers, which select days as UTC midnights: "yyyy-MM-dd" text to
 * UTC calendars and back.
 */
public final class DateHelper {
    public static final TimeZone zone = TimeZone.getTimeZone("UTC");

    /**
     * "yyyy-MM-dd" in UTC, for the millis a picker selection gives.
     */
    public static final SimpleDateFormat isoFormat = createIsoFormat();

    private DateHelper() {
    }

    private static SimpleDateFormat createIsoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(zone);
        return format;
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
     * A "yyyy-MM-dd" date as a UTC calendar at midnight; unparsable text gives today.
     */
    public static Calendar parseDate(String date) {
        Calendar calendar = Calendar.getInstance(zone);
        try {
            calendar.setTime(createIsoFormat().parse(date));
        } catch (ParseException e) {
            // keeps today
        }
        clearTime(calendar);
        return calendar;
    }

    /**
     * Today's local date as "yyyy-MM-dd".
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
    }
}
