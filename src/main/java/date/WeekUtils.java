package date;

import android.content.Context;

import app.format.DateFormatter;

import java.util.Calendar;

/**
 * Weeks of the week picker: the week holding a "yyyy-MM-dd" date, from its first day to its
 * seventh, as UTC calendars (see DateUtils).
 */
public final class WeekUtils {
    /**
     * The weeks, starting on the locale's first day of the week until firstDayOfWeek is set.
     */
    public static final WeekRanges RANGES = new WeekRanges();

    private WeekUtils() {
    }

    /**
     * The week number of the date, counted as ISO-8601 does (weeks of at least four days in the
     * year) from the first day of the week of RANGES.
     */
    public static int weekNumber(String date) {
        Calendar calendar = DateUtils.parse(date);
        calendar.setFirstDayOfWeek(RANGES.firstDayOfWeek);
        calendar.setMinimalDaysInFirstWeek(4);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * January 1 of the year at midnight UTC.
     */
    public static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance(DateUtils.TIME_ZONE);
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }

    /**
     * Today's date in this device's time zone, as "yyyy-MM-dd".
     */
    public static String getToday() {
        return app.date.DateUtil.getToday();
    }

    /**
     * A "yyyy-MM-dd" date as a UTC calendar at midnight (see DateUtils.parse).
     */
    public static Calendar parseCalendar(String date) {
        return DateUtils.parse(date);
    }

    /**
     * "start - end", each in the date format setting.
     */
    public static String formatRange(Context context, String start, String end) {
        return DateFormatter.formatLabel(context, start) + " - " + DateFormatter.formatLabel(context, end);
    }

    /**
     * First and last day of one week.
     */
    public static final class WeekRange {
        public final Calendar start;
        public final Calendar end;

        public WeekRange(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Finds the week that holds a date.
     */
    public static final class WeekRanges {
        /**
         * Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
         */
        public int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

        public WeekRange forDate(String date) {
            Calendar start = DateUtils.parse(date);
            // Steps back 0 to 6 days to the first day of the week.
            int back = (start.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
            start.add(Calendar.DAY_OF_MONTH, -back);
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, 6);
            return new WeekRange(start, end);
        }
    }
}
