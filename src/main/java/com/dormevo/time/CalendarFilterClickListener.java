/*
 * Clicking resets the calendar activity's filter to a new Filter. It then reloads the current
 * month's data on the shared thread pool through AsyncRunner. When that run completes, it
 * refreshes the day view, clears the time list and rebuilds the calendar grid's adapter.
 */
package com.dormevo.time;

import android.os.AsyncTask;
import android.view.View;

import app.task.AsyncCallback;
import app.task.AsyncRunner;
import app.calendar.CalendarView;

import com.dormevo.time.bean.Filter;

public final class CalendarFilterClickListener implements View.OnClickListener {

    public final CalendarActivity activity;

    public CalendarFilterClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The filter is replaced before the background load is queued, so both the load and the
        // later refresh run after the reset.
        activity.filter = new Filter();
        final AsyncCallback cb = new AsyncCallback() {
            @Override
            public final void onRun() {
                CalendarActivity.loadMonthData(activity, activity.currentDate);
            }

            @Override
            public final void onComplete() {
                CalendarActivity.refreshDayView(activity, activity.currentDate);
                // A null adapter empties the time list rather than leaving rows from before the
                // reset on screen.
                activity.timeList.setAdapter(null);
                CalendarView calendarView = activity.calendarView;
                // CalendarAdapter is an inner class, so it is created on this calendarView
                // instance and installed so the grid redraws.
                calendarView.recyclerView.setAdapter(calendarView.new CalendarAdapter());
            }
        };
        new AsyncRunner(cb, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

    }

}
