package dates;

import android.content.Context;
import android.text.format.DateUtils;

import app.common.ErrorLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The title of a week page: its first and last day as a short range in the user's locale, e.g.
 * "Mar 3 – 9, 2025".
 */
public final class WeekTitleFormatter {
    private WeekTitleFormatter() {
    }

    /**
     * Formats the range from startDate to endDate (both "yyyy-MM-dd"); the two texts joined by
     * " - " when a date cannot be read.
     */
    public static String format(Context context, String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            long start = format.parse(startDate).getTime();
            // Noon of the last day, so the end falls inside that day.
            long end = format.parse(endDate).getTime() + 12L * DateUtils.HOUR_IN_MILLIS;
            return DateUtils.formatDateRange(context, start, end,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR);
        } catch (ParseException e) {
            ErrorLogger.log(e);
            return startDate + " - " + endDate;
        }
    }
}
