/*
 * Fills the picker's list and summary views from the times already loaded into the fragment. A
 * fresh adapter is built from the times, then either the empty views show the period or the totals
 * row shows the summed work, overtime, breaks, amount and count.
 */
package app.ui;

import android.view.View;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.TimePickerFragment;

import app.format.PeriodHelper;
import app.util.DurationFormatter;

/**
 * Kind 0 shows the times a TimePickerFragment just loaded: list, totals and period. It runs on the
 * main thread and does nothing once the fragment is no longer added.
 */
public final class TimePickerUpdateRunnable implements Runnable {
    public final int kind;
    public final TimePickerFragment fragment;

    public TimePickerUpdateRunnable(int kind, TimePickerFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TimePickerFragment f = fragment;
        // Other kinds do nothing; recyclerView is null until the fragment's views exist.
        if (kind != 0 || !f.isAdded() || f.recyclerView == null) {
            return;
        }
        f.adapter = f.new TimeAdapter(f.activity, f.times);
        f.recyclerView.setAdapter(f.adapter);
        // Formatted before the branch because both the empty view and the totals row show it.
        String period = PeriodHelper.format(f.activity, f.periodType, f.startDate, f.endDate);
        if (f.times.isEmpty()) {
            f.emptyView.setVisibility(View.VISIBLE);
            f.allLayout.setVisibility(View.GONE);
            f.periodEmptyText.setVisibility(View.VISIBLE);
            f.periodEmptyText.setText(period);
            return;
        }
        f.emptyView.setVisibility(View.GONE);
        f.periodEmptyText.setVisibility(View.GONE);
        f.allLayout.setVisibility(View.VISIBLE);
        // Sums in the units Time returns, over all loaded entries.
        int work = 0;
        int overTime = 0;
        int breaks = 0;
        double amount = 0;
        for (Time time : f.times) {
            work += time.getWorking();
            overTime += time.getOverTimeHour();
            breaks += time.getBreaks();
            // Each entry adds its work amount plus billable expense and mileage: 50 + 10 + 5 adds
            // 65.
            amount += time.getWorkAmount() + time.getBillableExpense() + time.getBillableMileage();
        }
        f.hourText.setText(DurationFormatter.format(f.resources, work, f.firstDayOfWeek));
        // The overtime row is hidden unless the total is above zero; breaks follow the same rule.
        if (overTime > 0) {
            f.otHourLayout.setVisibility(View.VISIBLE);
            f.otHourText.setText(DurationFormatter.format(f.resources, overTime, f.firstDayOfWeek));
        } else {
            f.otHourLayout.setVisibility(View.GONE);
        }
        if (breaks > 0) {
            f.breakLayout.setVisibility(View.VISIBLE);
            f.breakText.setText(DurationFormatter.format(f.resources, breaks, f.firstDayOfWeek));
        } else {
            f.breakLayout.setVisibility(View.GONE);
        }
        f.amountText.setText(f.dataManager.format(amount));
        // Count of loaded entries, three shown as "#3".
        f.numberText.setText("#" + f.times.size());
        f.periodText.setText(period);
        f.updateSelectAllIcon();
    }
}
