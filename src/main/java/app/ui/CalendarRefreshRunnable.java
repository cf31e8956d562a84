package app.ui;

import ads_mobile_sdk.j00;
import ads_mobile_sdk.sh0;

import android.text.TextUtils;
import android.view.View;

import calendar.WeekCalendarView;

import com.dormevo.time.CalendarWeekActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.CalendarInfo;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.CalendarWeekFragment;

import dates.WeekTitleFormatter;

import app.util.DurationFormatter;

import java.util.List;

/**
 * Posted to the main looper after the week's times load. It refreshes the calendar, totals and
 * filter summary.
 */
public final class CalendarRefreshRunnable implements Runnable {
    public final CalendarWeekFragment fragment;

    public CalendarRefreshRunnable(CalendarWeekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CalendarWeekFragment fragment = this.fragment;
        // Skips all view work when fragment.C() is false.
        if (!fragment.C()) {
            return;
        }
        // A new binder plus notify makes day cells rebind against the freshly loaded timesByDate.
        fragment.calendarView.setDayCellBinder(new CalendarWeekFragment.DayBinder(fragment));
        WeekCalendarView calendarView = fragment.calendarView;
        if (calendarView.adapter != null) {
            calendarView.adapter.notifyDataSetChanged();
        }
        calendarView.view.requestLayout();

        CalendarWeekActivity activity = fragment.activity;
        activity.actionBarTitle.setText(WeekTitleFormatter.format(activity, fragment.startDate, fragment.endDate));
        CalendarInfo totalInfo = sh0.e(fragment.times, null, null, false, fragment.filter.isBillingAll(), fragment.filter.isBillable());
        fragment.workHourText.setText(DurationFormatter.format(fragment.context, totalInfo.getWorkHour(), fragment.timeFormat));
        // The overtime and break rows are shown only for positive amounts, and hidden otherwise.
        if (totalInfo.getOverTime() > 0) {
            fragment.overTimeLayout.setVisibility(View.VISIBLE);
            fragment.overTimeText.setText(DurationFormatter.format(fragment.context, totalInfo.getOverTime(), fragment.timeFormat));
        } else {
            fragment.overTimeLayout.setVisibility(View.GONE);
        }
        if (totalInfo.getBreakTime() > 0) {
            fragment.breakTimeLayout.setVisibility(View.VISIBLE);
            fragment.breakTimeText.setText(DurationFormatter.format(fragment.context, totalInfo.getBreakTime(), fragment.timeFormat));
        } else {
            fragment.breakTimeLayout.setVisibility(View.GONE);
        }
        // Paid and due appear only when something is paid. Due is total minus paid, for example
        // 100 − 40 = 60.
        if (totalInfo.getPaidAmount() > 0.0) {
            fragment.paidLayout.setVisibility(View.VISIBLE);
            fragment.dueLayout.setVisibility(View.VISIBLE);
            fragment.paidText.setText(fragment.currencyFormat.format(totalInfo.getPaidAmount()));
            fragment.dueText.setText(fragment.currencyFormat.format(totalInfo.getTotalAmount() - totalInfo.getPaidAmount()));
        } else {
            fragment.paidLayout.setVisibility(View.GONE);
            fragment.dueLayout.setVisibility(View.GONE);
        }
        fragment.totalText.setText(fragment.currencyFormat.format(totalInfo.getTotalAmount()));
        fragment.recordNumText.setText("#" + totalInfo.getRecordNum());

        String filterStr = sh0.k(fragment.filter, fragment.context);
        // An empty filter description shows the "none" text and hides the filter row.
        if (!TextUtils.isEmpty(filterStr)) {
            fragment.filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterStr = fragment.context.getString(R.string.none);
            fragment.filterLayout.setVisibility(View.GONE);
        }
        fragment.filterText.setText(String.format(fragment.context.getString(R.string.filterWith), filterStr));

        // Otherwise the selected day's list is hidden.
        if (j00.y(fragment.startDate, fragment.endDate, fragment.activity.calendarDate)) {
            // May be null when the selected date has no entries.
            List<Time> times = (List<Time>) fragment.timesByDate.get(fragment.activity.calendarDate);
            fragment.showDayTimes(times);
        } else {
            fragment.dayListLayout.setVisibility(View.GONE);
        }
    }
}
