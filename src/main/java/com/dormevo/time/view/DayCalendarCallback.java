package com.dormevo.time.view;

import ads_mobile_sdk.sh0;

import android.widget.LinearLayout;
import android.widget.TextView;

import calendar.CalendarView;

import com.dormevo.time.bean.CalendarInfo;
import com.dormevo.time.bean.Time;

import datetime.DateKeys;

import java.util.List;

/**
 * Keeps the fragment it was built for; the reference never changes.
 */
public final class DayCalendarCallback implements CalendarView.DayCallback {

    public final CalendarMonthFragment fragment;

    public DayCalendarCallback(CalendarMonthFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fills a day cell with the sums of the day's times (looked up by their DateKeys key); a day
     * without times stays empty.
     */
    @Override
    public void bindDay(String date, TextView dayText, LinearLayout valueLayout, boolean inRange,
                        boolean selected) {
        List<Time> times = (List<Time>) fragment.timesByDateKey.get(Integer.toString(DateKeys.toKey(date)));
        if (times == null || times.isEmpty()) {
            return;
        }
        CalendarInfo info = sh0.e(times, fragment.activity, null, inRange, fragment.filter.isBillingAll(),
                fragment.filter.isBillable());
        fragment.showDayValues(valueLayout, info);
    }
}
