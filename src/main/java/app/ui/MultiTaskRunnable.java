/*
 * Runs a job chosen by kind. For kind 0 it reloads the displayed week for a CalendarWeekFragment,
 * groups the entries by day and posts CalendarRefreshRunnable to the main looper to redraw; any
 * other kind returns without work.
 */
package app.ui;

import ads_mobile_sdk.sh0;

import android.os.Handler;
import android.os.Looper;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.CalendarWeekFragment;

import java.util.ArrayList;
import java.util.List;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); only 0 does anything.
     */
    public final int kind;
    /**
     * For kind 0 this has to be a CalendarWeekFragment, or the cast throws ClassCastException.
     */
    public final Object payload;

    public MultiTaskRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CalendarWeekFragment fragment = (CalendarWeekFragment) payload;
                String weekRange = sh0.j(fragment.filter, fragment.startDate, fragment.endDate);
                fragment.times = fragment.dataLoader.findTimes(weekRange, "date1", fragment.filter.isBillingAll(), fragment.filter.isBillable());
                // Cleared first so days from a previous load don't linger; entries with date1 A,
                // A, B give two keys, A holding two entries in load order and B holding one.
                fragment.timesByDate.clear();
                for (Time time : fragment.times) {
                    String date = time.getDate1();
                    List<Time> dayTimes = (List<Time>) fragment.timesByDate.get(date);
                    if (dayTimes == null) {
                        dayTimes = new ArrayList<>();
                    }
                    dayTimes.add(time);
                    // put matters only for a new list; for an existing one it stores the same
                    // object again.
                    fragment.timesByDate.put(date, dayTimes);
                }
                // The redraw is posted only after both fragment.times and timesByDate have been
                // replaced.
                new Handler(Looper.getMainLooper()).post(new CalendarRefreshRunnable(fragment));
                break;
            default:
                // The copied library start-up callback of this branch is set aside in
                // MultiTaskRunnableInternals; the app runs kind 0 only.
                break;

        }
    }
}
