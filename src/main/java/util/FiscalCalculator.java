package util;

import java.util.Calendar;

/**
 * Week arithmetic of a fiscal year: weeks start on the weekday of the fiscal year's first day and
 * are numbered from that day on (week 1 holds the first day).
 */
public final class FiscalCalculator {

    public final Calendar start;
    /** Calendar.DAY_OF_WEEK of the fiscal year's first day. */
    public final int firstDayOfWeek;

    public FiscalCalculator(Calendar start) {
        this.start = start;
        this.firstDayOfWeek = start.get(Calendar.DAY_OF_WEEK);
    }

    /** Week number of date counted from the fiscal start (1 for the first seven days). */
    public int getWeekNumber(Calendar date) {
        long days = (date.getTimeInMillis() + date.get(Calendar.ZONE_OFFSET) + date.get(Calendar.DST_OFFSET)
                - start.getTimeInMillis() - start.get(Calendar.ZONE_OFFSET) - start.get(Calendar.DST_OFFSET))
                / (24L * 60 * 60 * 1000);
        return (int) Math.floorDiv(days, 7L) + 1;
    }

    /** First day of the fiscal week that holds date, time cleared. */
    public Calendar getWeekStart(Calendar date) {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int back = (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c;
    }
}
