package app.format;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the app's stored dates and times in a display pattern: dates are "yyyy-MM-dd", times
 * "HH:mm", date-times "yyyy-MM-dd HH:mm", instants epoch milliseconds. The work is done by
 * DateFormatUtils; this class takes the forms the screens call.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * Stored text in the pattern. "HH:mm" text is read as a time ("09:05" with "h:mm a" gives
     * "9:05 AM"), "yyyy-MM-dd HH:mm" as a date and time, anything else as a "yyyy-MM-dd" date.
     * Empty or unparsable dates give "", unparsable times come back as they are.
     */
    public static String format(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.indexOf(':') >= 0) {
            if (text.indexOf(' ') < 0) {
                return DateFormatUtils.reformatTime(text, pattern);
            }
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(text);
                return new SimpleDateFormat(pattern).format(date);
            } catch (ParseException e) {
                CrashReporter.logException(e);
                return "";
            }
        }
        return DateFormatUtils.reformatDate(text, pattern);
    }

    /**
     * An instant in epoch milliseconds in the pattern, in the default time zone.
     */
    public static String format(long millis, String pattern) {
        return DateFormatUtils.formatTimestamp(millis, pattern);
    }

    /**
     * The calendar's instant in the pattern.
     */
    public static String format(Calendar calendar, String pattern) {
        return format(calendar.getTimeInMillis(), pattern);
    }

    /**
     * The date's instant in the pattern.
     */
    public static String format(Date date, String pattern) {
        return format(date.getTime(), pattern);
    }

    /**
     * A "yyyy-MM-dd" date in the pattern; empty or unparsable text gives "".
     */
    public static String formatDate(String date, String pattern) {
        return DateFormatUtils.reformatDate(date, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * An "HH:mm" time in the time pattern; unparsable text comes back as it is.
     */
    public static String formatTime(String time, String pattern) {
        return DateFormatUtils.reformatTime(time, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return DateFormatUtils.formatMillis(millis, pattern);
    }

    /**
     * formatTime for values that may not be times: text that does not parse is shown unchanged.
     */
    public static String reformatDateLenient(String time, String pattern) {
        return DateFormatUtils.reformatTime(time, pattern);
    }

    /**
     * The year of a "yyyy-MM-dd" date, "2024-03-05" gives "2024".
     */
    public static String formatYear(String date) {
        return DateFormatUtils.formatYear(date);
    }

    /**
     * The start of the year setting ("yyyy-MM-dd") in the display pattern.
     */
    public static String formatStartYear(String startYear, String pattern) {
        return DateFormatUtils.reformatDate(startYear, pattern);
    }

    /**
     * A "yyyy-MM-dd" date in the date format setting (prefDateFormat).
     */
    public static String formatLabel(Context context, String date) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return DateFormatUtils.reformatDate(date, prefs.getString("prefDateFormat", "yyyy-MM-dd"));
    }

    /**
     * The summary shown for a date pattern setting: the current moment in that pattern.
     */
    public static String formatSummary(Context context, String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /**
     * Short weekday name for a Calendar day number (1 Sunday to 7 Saturday), e.g. "Mon".
     */
    public static String getDayName(Resources resources, int day) {
        return DateFormatUtils.getShortWeekdayName(resources, day);
    }

    /**
     * Hours as a grouped decimal with at most digits decimals: 7.5 with 2 gives "7.5".
     */
    public static String formatDecimal(double value, int digits) {
        return NumberFormatUtils.formatWithDigits(digits, value);
    }
}
