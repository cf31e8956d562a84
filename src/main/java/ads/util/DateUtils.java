package ads.util;

import java.util.Calendar;

/**
 * Pay-period date helpers of the calendar screens, on top of app.date.DateUtils.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * The first day ("yyyy-MM-dd") of the pay period holding today, for periods starting on
     * periodStartDay of each month (clamped to the month's last day): this month's start day when
     * today is on or after it, else last month's.
     */
    public static String getPeriodDate(int periodStartDay) {
        Calendar today = app.date.DateUtils.toCalendar(DateHelper.getToday());
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int startDay = Math.min(periodStartDay, today.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (today.get(Calendar.DAY_OF_MONTH) < startDay) {
            Calendar previous = getCalendar(app.date.DateUtils.formatDate(year, month, 1), today.getFirstDayOfWeek(), 1);
            previous.add(Calendar.MONTH, -1);
            year = previous.get(Calendar.YEAR);
            month = previous.get(Calendar.MONTH);
            startDay = Math.min(periodStartDay, previous.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return app.date.DateUtils.formatDate(year, month, startDay);
    }

    /**
     * The given day of date's month (clamped to the month's last day) at midnight, with weeks
     * starting on weekStart (Calendar.SUNDAY to Calendar.SATURDAY).
     */
    public static Calendar getCalendar(String date, int weekStart, int day) {
        Calendar calendar = app.date.DateUtils.toCalendar(date);
        calendar.setFirstDayOfWeek(weekStart);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        adjustDay(calendar);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    /**
     * Keeps the calendar's day within its month (a day past the last day becomes the last day)
     * and sets the time to midnight.
     */
    public static void adjustDay(Calendar calendar) {
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (calendar.get(Calendar.DAY_OF_MONTH) > max) {
            calendar.set(Calendar.DAY_OF_MONTH, max);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
