package app.format;

import android.content.res.Resources;
import android.text.TextUtils;

import com.dormevo.time.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatter utility.
 */
public final class DateFormatUtils {

    /**
     * Given a timestamp, return the formatted date string.
     *
     * @param timestamp timestamp
     * @param pattern   format pattern
     * @return date string
     */
    public static String formatTimestamp(long timestamp, String pattern) {
        // Uses the default locale and time zone; an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // format accepts the long boxed as a Number and treats it as epoch milliseconds.
        return sdf.format(timestamp);
    }

    /**
     * Reformat the a date string to a new format.
     *
     * @param strDate    date string
     * @param newPattern new format pattern
     * @return datetime string
     */
    public static String reformatDate(String strDate, String newPattern) {
        // Input is parsed with the US locale, output is formatted with the default locale.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String newDate = "";
        // Null, empty or unparsable input returns an empty string.
        if (!TextUtils.isEmpty(strDate)) {
            try {
                // Parsing is lenient and reads only the leading date, so trailing text is ignored
                // and out-of-range fields roll over.
                Date d = df.parse(strDate);
                SimpleDateFormat sdf = new SimpleDateFormat(newPattern);
                return sdf.format(d);
            } catch (ParseException e) {
                CrashReporter.logException(e);
            }
        }
        return newDate;
    }

    /**
     * Given a ISO date string, return the formatted date string.
     *
     * @param strDate input ISO string
     * @return formatted date string
     */
    public static String formatDateLong(String strDate) {
        // Unlike reformatDate, input is parsed with the default locale.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String newDate = "";
        if (strDate != null && !strDate.equals("")) {
            try {
                Date d = df.parse(strDate);
                // Month abbreviation follows the default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");
                newDate = sdf.format(d);
            } catch (ParseException e) {
                CrashReporter.logException(e);
            }
        }
        return newDate;
    }

    /**
     * Given a date string, return only the year.
     *
     * @param strDate input date string
     * @return formatted year string
     */
    public static String formatYear(String strDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String newDate = "";
        if (strDate != null && !strDate.equals("")) {
            try {
                Date d = df.parse(strDate);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                newDate = sdf.format(d);
            } catch (ParseException e) {
                CrashReporter.logException(e);
            }
        }
        return newDate;
    }

    /**
     * Given a timestamp, return the formatted date string.
     *
     * @param timestamp timestamp
     * @param pattern   format pattern
     * @return date string
     */
    public static String formatMillis(long timestamp, String pattern) {
        // Same behavior as formatTimestamp.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(timestamp);
    }

    /**
     * Reformat the time string to a new format.
     *
     * @param strTime    time string in HH:mm format
     * @param newPattern new pattern
     * @return string on new format
     */
    public static String reformatTime(String strTime, String newPattern) {
        DateFormat df = new SimpleDateFormat("HH:mm");
        // Starts as the input, so null, empty or unparsable input is returned unchanged rather
        // than as an empty string.
        String newTime = strTime;
        if (!TextUtils.isEmpty(strTime)) {
            try {
                Date d = df.parse(strTime);
                // Example: "09:05" with "h:mm a" gives "9:05 AM" in an English locale.
                SimpleDateFormat sdf = new SimpleDateFormat(newPattern);
                newTime = sdf.format(d);
            } catch (ParseException e) {
                CrashReporter.logException(e);
            }
        }
        return newTime;
    }

    /**
     * Given the weekday number, get the weekday short name from resources.
     *
     * @param res Res
     * @param day weekday 1=Sunday
     * @return week day name e.g. Mon
     */
    public static String getShortWeekdayName(Resources res, int day) {
        String name;
        // Values follow Calendar, where SUNDAY is 1 and SATURDAY is 7; anything else gives an
        // empty string.
        switch (day) {
            case Calendar.MONDAY:
                name = res.getString(R.string.weekShortMon);
                break;
            case Calendar.TUESDAY:
                name = res.getString(R.string.weekShortTue);
                break;
            case Calendar.WEDNESDAY:
                name = res.getString(R.string.weekShortWed);
                break;
            case Calendar.THURSDAY:
                name = res.getString(R.string.weekShortThu);
                break;
            case Calendar.FRIDAY:
                name = res.getString(R.string.weekShortFri);
                break;
            case Calendar.SATURDAY:
                name = res.getString(R.string.weekShortSat);
                break;
            case Calendar.SUNDAY:
                name = res.getString(R.string.weekShortSun);
                break;
            default:
                name = "";
        }
        return name;
    }
}
