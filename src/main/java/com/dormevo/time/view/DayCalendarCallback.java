package com.dormevo.time.view;

import calendar.CalendarView;

/**
 * Keeps the fragment it was built for; the reference never changes.
 */
public final class DayCalendarCallback implements CalendarView.DayCallback {

    public final CalendarMonthFragment fragment;

    public DayCalendarCallback(CalendarMonthFragment fragment) {
        this.fragment = fragment;
    }
}
