/*
 * Keeps a final reference to a week fragment so that it can be passed to the calendar view as its
 * Callback.
 */
package com.dormevo.time.view;

import calendar.CalendarView;

public final class CalendarListener implements CalendarView.Callback {
    public final CalendarWeekFragment fragment;

    public CalendarListener(CalendarWeekFragment fragment) {
        this.fragment = fragment;
    }
}
