package tasks;

import ads_mobile_sdk.j00;
import ads_mobile_sdk.sh0;

import android.text.TextUtils;
import android.view.View;

import app.punch.AdLoadListener;
import app.punch.TimerStopAction;
import app.util.DurationFormatter;

import com.dormevo.time.R;
import com.dormevo.time.bean.CalendarInfo;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.CalendarMonthFragment;
import com.dormevo.time.view.DayCalendarCallback;
import com.dormevo.time.view.DayCalendarListener;

import dates.WeekTitleFormatter;

import java.util.List;

/**
 * Work posted to the main looper once a background step is done. Type 1 expects an
 * AdLoadListener: its owner's ad has loaded, so the owner's loading dialog closes. Type 2 expects
 * a CalendarMonthFragment whose times were loaded (CalendarTask): it refreshes the day cells, the
 * totals, the filter summary and the selected day's list.
 */
public final class DeferredTask implements Runnable {
    public final int type;
    public final Object argument;

    public DeferredTask(int type, Object argument) {
        this.type = type;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1:
                TimerStopAction action = ((AdLoadListener) argument).owner;
                if (action.loadingDialog != null) {
                    action.loadingDialog.dismiss();
                }
                return;
            default:
                showMonth((CalendarMonthFragment) argument);
        }
    }

    private static void showMonth(CalendarMonthFragment fragment) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        // The page may have been left while its times loaded.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.calendarView.setDayCellBinder(new DayCalendarCallback(fragment));
        fragment.calendarView.setCalendarListener(new DayCalendarListener(fragment));
        if (fragment.calendarView.adapter != null) {
            fragment.calendarView.adapter.notifyDataSetChanged();
        }
        // The title shows the page's range (the activity has no title view without an action bar).
        if (fragment.activity.titleView != null) {
            fragment.activity.titleView.setText(WeekTitleFormatter.format(fragment.activity, fragment.startDate,
                    fragment.endDate));
        }

        CalendarInfo totalInfo = sh0.e(fragment.times, null, null, false, fragment.filter.isBillingAll(),
                fragment.filter.isBillable());
        fragment.hourText.setText(DurationFormatter.formatHourText(fragment.resources, totalInfo.getWorkHour(),
                fragment.firstDayOfWeek));
        // Overtime and break rows show only for positive sums.
        if (totalInfo.getOverTime() > 0) {
            fragment.overTimeLayout.setVisibility(View.VISIBLE);
            fragment.overTimeHourText.setText(DurationFormatter.formatHourText(fragment.resources,
                    totalInfo.getOverTime(), fragment.firstDayOfWeek));
        } else {
            fragment.overTimeLayout.setVisibility(View.GONE);
        }
        if (totalInfo.getBreakTime() > 0) {
            fragment.breakLayout.setVisibility(View.VISIBLE);
            fragment.breakText.setText(DurationFormatter.formatHourText(fragment.resources,
                    totalInfo.getBreakTime(), fragment.firstDayOfWeek));
        } else {
            fragment.breakLayout.setVisibility(View.GONE);
        }
        // Paid and due show only when something is paid; due is the total minus the paid part.
        if (totalInfo.getPaidAmount() > 0.0) {
            fragment.paidLayout.setVisibility(View.VISIBLE);
            fragment.unpaidLayout.setVisibility(View.VISIBLE);
            fragment.paidText.setText(fragment.dataManager.format(totalInfo.getPaidAmount()));
            fragment.unpaidText.setText(fragment.dataManager.format(totalInfo.getTotalAmount()
                    - totalInfo.getPaidAmount()));
        } else {
            fragment.paidLayout.setVisibility(View.GONE);
            fragment.unpaidLayout.setVisibility(View.GONE);
        }
        fragment.summaryAmountText.setText(fragment.dataManager.format(totalInfo.getTotalAmount()));
        fragment.numberText.setText("#" + totalInfo.getRecordNum());

        String filterStr = sh0.k(fragment.filter, fragment.activity);
        // Without a filter the "none" text shows and the filter icon hides.
        if (!TextUtils.isEmpty(filterStr)) {
            fragment.filterIcon.setVisibility(View.VISIBLE);
        } else {
            filterStr = fragment.activity.getString(R.string.none);
            fragment.filterIcon.setVisibility(View.GONE);
        }
        fragment.filterText.setText(String.format(fragment.activity.getString(R.string.filterWith), filterStr));

        // The selected day's list shows only when that day is on this page.
        if (j00.y(fragment.startDate, fragment.endDate, fragment.activity.selectedDate)) {
            fragment.showTimes((List<Time>) fragment.timesByDate.get(fragment.activity.selectedDate));
        }
    }
}
