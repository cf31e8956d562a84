/*
 * Redraws the week calendar screen on the main thread from data the fragment already holds: day
 * cells, title, totals, filter label and the selected day's list. MultiTaskRunnable posts it after
 * replacing fragment.times and fragment.timesByDate, and this code only reads that data to fill
 * the views.
 */
package app.ui;

import ads_mobile_sdk.j00;
import ads_mobile_sdk.sh0;

import android.text.TextUtils;
import android.view.View;

import calendar.CalendarView;

import com.dormevo.time.CalendarWeekActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.CalendarInfo;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.CalendarWeekFragment;

import dates.WeekTitleFormatter;

import app.util.DurationFormatter;

import java.util.List;

public final class CalendarRefreshRunnable implements Runnable {
    public final CalendarWeekFragment fragment;

    public CalendarRefreshRunnable(CalendarWeekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CalendarWeekFragment fragment = this.fragment;
        // Skips all view work when fragment.isAdded() is false.
        if (!fragment.isAdded()) {
            return;
        }
        // A new DayBinder is set before the adapter is notified and layout is requested, so the
        // redrawn cells bind against the freshly loaded data.
        fragment.calendarView.setDayCellBinder(new CalendarWeekFragment.DayBinder(fragment));
        CalendarView calendarView = fragment.calendarView;
        // The adapter can still be null before the calendar is set up; then only the layout
        // request runs.
        if (calendarView.adapter != null) {
            calendarView.adapter.notifyDataSetChanged();
        }
        calendarView.view.requestLayout();

        CalendarWeekActivity activity = fragment.activity;
        activity.actionBarTitle.setText(WeekTitleFormatter.format(activity, fragment.startDate, fragment.endDate));
        // The totals come from one call over fragment.times with the filter's billing flags, and
        // every figure below reads this one CalendarInfo.
        CalendarInfo totalInfo = sh0.e(fragment.times, null, null, false, fragment.filter.isBillingAll(), fragment.filter.isBillable());
        fragment.hourText.setText(DurationFormatter.format(fragment.activity, totalInfo.getWorkHour(), fragment.firstDayOfWeek));
        // Each optional row shows only when its figure is above zero; zero or a negative value
        // hides the row.
        if (totalInfo.getOverTime() > 0) {
            fragment.overTimeLayout.setVisibility(View.VISIBLE);
            fragment.overTimeHourText.setText(DurationFormatter.format(fragment.activity, totalInfo.getOverTime(), fragment.firstDayOfWeek));
        } else {
            fragment.overTimeLayout.setVisibility(View.GONE);
        }
        if (totalInfo.getBreakTime() > 0) {
            fragment.breakLayout.setVisibility(View.VISIBLE);
            fragment.breakText.setText(DurationFormatter.format(fragment.activity, totalInfo.getBreakTime(), fragment.firstDayOfWeek));
        } else {
            fragment.breakLayout.setVisibility(View.GONE);
        }
        // Paid and unpaid rows switch together and depend only on the paid amount: unpaid is total
        // minus paid, so total 120 and paid 80 show 40, while with nothing paid both rows are
        // hidden even if the total is above zero.
        if (totalInfo.getPaidAmount() > 0.0) {
            fragment.paidLayout.setVisibility(View.VISIBLE);
            fragment.unpaidLayout.setVisibility(View.VISIBLE);
            fragment.paidText.setText(fragment.dataManager.format(totalInfo.getPaidAmount()));
            fragment.unpaidText.setText(fragment.dataManager.format(totalInfo.getTotalAmount() - totalInfo.getPaidAmount()));
        } else {
            fragment.paidLayout.setVisibility(View.GONE);
            fragment.unpaidLayout.setVisibility(View.GONE);
        }
        fragment.amountText.setText(fragment.dataManager.format(totalInfo.getTotalAmount()));
        fragment.numberText.setText("#" + totalInfo.getRecordNum());

        // An empty filter description still fills the label, using the none string, while the
        // filter row itself is hidden.
        String filterStr = sh0.k(fragment.filter, fragment.activity);
        if (!TextUtils.isEmpty(filterStr)) {
            fragment.filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterStr = fragment.activity.getString(R.string.none);
            fragment.filterLayout.setVisibility(View.GONE);
        }
        fragment.filterText.setText(String.format(fragment.activity.getString(R.string.filterWith), filterStr));

        if (j00.y(fragment.startDate, fragment.endDate, fragment.activity.calendarDate)) {
            // timesByDate holds the lists MultiTaskRunnable grouped by date1; get returns null for
            // a date with no entries, and that null is passed on to showTimes.
            List<Time> times = (List<Time>) fragment.timesByDate.get(fragment.activity.calendarDate);
            fragment.showTimes(times);
        } else {
            // Otherwise no day list is shown and its header is hidden.
            fragment.dayHeaderLayout.setVisibility(View.GONE);
        }
    }
}
