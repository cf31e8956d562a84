package com.dormevo.time.view;

import calendar.CalendarView;

import com.dormevo.time.bean.Time;

import java.util.List;

/**
 * Keeps the fragment it was built for; the reference never changes.
 */
public final class DayCalendarListener implements CalendarView.DayListener {

    public final CalendarMonthFragment fragment;

    public DayCalendarListener(CalendarMonthFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The tapped day becomes the selected date and its times show in the bottom sheet.
     */
    @Override
    public void onDateSelected(String date) {
        fragment.activity.selectedDate = date;
        fragment.showTimes((List<Time>) fragment.timesByDate.get(date));
    }

}
