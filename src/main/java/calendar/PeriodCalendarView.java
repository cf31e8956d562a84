package calendar;

import android.content.Context;

/**
 * The pay-period grid (period start day to the day before it a month later); the caller sets startCalendar and
 * endCalendar, then calls refresh().
 */
public class PeriodCalendarView extends CalendarView {

    public PeriodCalendarView(Context context, String date, boolean showWeekNumber) {
        super(context, date, showWeekNumber);
    }
}
