/*
 * Runnable with two jobs chosen by kind. Kind 0 rebuilds a TimePickerFragment's list adapter from
 * timeList. It then fills the summary with totals for working, overtime and break time, the summed
 * amount, the entry count and the period label, or shows the empty views with the period label
 * when the list is empty. Any other kind treats target as a Toolbar and collapses its expanded
 * action view, if there is one.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.TimePickerFragment;
import app.format.PeriodHelper;
import app.util.DurationFormatter;

public final class TimePickerRefresher implements Runnable {
    public final int kind;
    public final Object target;

    public TimePickerRefresher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                final TimePickerFragment f = (TimePickerFragment) target;
                if (f.C()) {
                    f.e0();
                    // A new adapter is built on each run so the list reflects the current
                    // timeList.
                    f.timeAdapter = f.new TimeListAdapter(f.context, f.timeList);
                    f.listView.setAdapter(f.timeAdapter);
                    if (!f.timeList.isEmpty()) {
                        f.emptyView.setVisibility(View.GONE);
                        f.tvEmptyPeriod.setVisibility(View.GONE);
                        f.layoutSummary.setVisibility(View.VISIBLE);
                        // Each entry's amount is its work amount plus billable expense plus
                        // billable mileage. For example, entries of 100+20+5 and 80+0+0 give a
                        // total of 205.
                        int total_work = 0;
                        int total_break = 0;
                        int total_ot = 0;
                        double amount = 0;
                        for (Time time : f.timeList) {
                            double workAmount = time.getWorkAmount();
                            workAmount = workAmount + time.getBillableExpense();
                            workAmount = workAmount + time.getBillableMileage();
                            amount = amount + workAmount;
                            total_work = total_work + time.getWorking();
                            total_ot = total_ot + time.getOverTimeHour();
                            total_break = total_break + time.getBreaks();
                        }
                        f.tvWorking.setText(DurationFormatter.formatDuration(f.resources, total_work, f.timeFormat));
                        // The overtime and break rows appear only when their totals are above
                        // zero, while the working total is always shown.
                        if (total_ot > 0) {
                            f.layoutOverTime.setVisibility(View.VISIBLE);
                            f.tvOverTime.setText(DurationFormatter.formatDuration(f.resources, total_ot, f.timeFormat));
                        } else {
                            f.layoutOverTime.setVisibility(View.GONE);
                        }
                        if (total_break > 0) {
                            f.layoutBreak.setVisibility(View.VISIBLE);
                            f.tvBreak.setText(DurationFormatter.formatDuration(f.resources, total_break, f.timeFormat));
                        } else {
                            f.layoutBreak.setVisibility(View.GONE);
                        }
                        f.tvAmount.setText(f.amountFormatter.format(amount));
                        // The count is prefixed with '#', so twelve entries show "#12".
                        f.tvCount.setText("#" + f.timeList.size());
                        f.tvPeriod.setText(PeriodHelper.format(f.context, f.periodType, f.startDate, f.endDate));
                    } else {
                        f.emptyView.setVisibility(View.VISIBLE);
                        f.layoutSummary.setVisibility(View.GONE);
                        f.tvEmptyPeriod.setVisibility(View.VISIBLE);
                        // The empty state still names the period, so the user can see which range
                        // has no entries.
                        f.tvEmptyPeriod.setText(PeriodHelper.format(f.context, f.periodType, f.startDate, f.endDate));
                    }
                }
                return;
            default:
                Toolbar toolbar = (Toolbar) target;
                Toolbar.f_2 collapsibleActionView = toolbar.M;
                // If either step yields null, the toolbar is left unchanged.
                final androidx.appcompat.view.menu.h expandedItem = collapsibleActionView == null ? null : collapsibleActionView.b;
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }
        }
    }
}
