package app.dates;

import java.util.Calendar;

import app.date.DateUtils;

/**
 * "yyyy-MM-dd" date helpers for the month calendar and the statistics chart: date parts, day and
 * month steps, week starts and week numbers. Parse failures fall back as in {@link DateUtils}.
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    /** The 0-based month (Calendar.MONTH) of the date. */
    public static int getMonth(String date) {
        return DateUtils.getMonth(date);
    }

    public static int getYear(String date) {
        return DateUtils.getYear(date);
    }

    /** The day of the month of the date. */
    public static int getDay(String date) {
        return DateUtils.toCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The day of the month the year-start setting falls on; 1 means the year starts on the first
     * of a month, and the calendar then numbers weeks as calendar weeks.
     */
    public static int getDigitMode(String startYear) {
        return getDay(startYear);
    }

    /** month is 0-based and may be -1 or 12; the date rolls into the adjacent year. */
    public static String formatDate(int year, int month, int day) {
        return DateUtils.formatDate(year, month, day);
    }

    /** Whole days from start to end. */
    public static int daysBetween(String start, String end) {
        return DateUtils.daysBetween(start, end);
    }

    public static String addDays(String date, int days) {
        return DateUtils.addToDate(Calendar.DAY_OF_MONTH, days, date, "yyyy-MM-dd");
    }

    public static String addMonths(String date, int months) {
        return DateUtils.addToDate(Calendar.MONTH, months, date, "yyyy-MM-dd");
    }

    /** The latest firstDayOfWeek (Calendar.DAY_OF_WEEK numbering) on or before the date. */
    public static String getWeekStartDate(String date, int firstDayOfWeek) {
        return DateUtils.addDays(-6, DateUtils.getWeekEndDate(firstDayOfWeek, date));
    }

    /** Calendar week number of the week starting at weekStart, counted from its last day. */
    public static int getWeekNumberAlt(String weekStart, int firstDayOfWeek) {
        return DateUtils.getWeekOfYear(firstDayOfWeek, DateUtils.addDays(6, weekStart));
    }

    /**
     * Week number within a year that starts on the month and day of startYear: 1 for the week
     * holding the latest such year start on or before weekStart, counting on in whole weeks.
     */
    public static int getWeekNumber(String weekStart, String startYear, int firstDayOfWeek) {
        Calendar start = DateUtils.toCalendar(startYear);
        start.set(Calendar.YEAR, getYear(weekStart));
        String yearStart = DateUtils.formatDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
                start.get(Calendar.DAY_OF_MONTH));
        if (daysBetween(getWeekStartDate(yearStart, firstDayOfWeek), weekStart) < 0) {
            yearStart = addMonths(yearStart, -12);
        }
        return daysBetween(getWeekStartDate(yearStart, firstDayOfWeek), weekStart) / 7 + 1;
    }

    /** Saturdays and Sundays, which the calendar shows in the holiday color. */
    public static boolean isHoliday(String date) {
        int day = DateUtils.toCalendar(date).get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }
}
