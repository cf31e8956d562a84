package com.dormevo.time.view;

import calendar.CalendarView;

/**
 * Keeps the fragment it was built for; the reference never changes.
 */
public final class DayCalendarListener implements CalendarView.DayListener {

    public final CalendarMonthFragment fragment;

    public DayCalendarListener(CalendarMonthFragment fragment) {
        this.fragment = fragment;
    }

}
