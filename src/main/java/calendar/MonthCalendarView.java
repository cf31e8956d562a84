package calendar;

import android.content.Context;

/**
 * The month grid (day 1 to the month's last day); the caller sets startCalendar and
 * endCalendar, then calls refresh().
 */
public class MonthCalendarView extends CalendarView {

    public MonthCalendarView(Context context, String date, boolean showWeekNumber) {
        super(context, date, showWeekNumber);
    }
}
