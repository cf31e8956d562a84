/*
 * Queries time entries for a statistics fragment and hands them to the main thread. The query text
 * comes from fragment.buildQuery(), and the result list goes into a MainThreadTask of kind 3
 * posted to the main looper, so view work happens there.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.StatisticAbstractFragment;

import tasks.MainThreadTask;

import java.util.List;

public final class LoadTimesRunnable implements Runnable {
    public final StatisticAbstractFragment fragment;

    public LoadTimesRunnable(StatisticAbstractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String period = fragment.buildQuery();
        // Only the third argument differs: true when the filter is set to non-billable, false
        // otherwise.
        final List<Time> times = fragment.filter.isNonBillable()
                ? fragment.timeService.queryTimes(period, null, true, true)
                : fragment.timeService.queryTimes(period, null, false, true);
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(3, fragment, times));
    }

}
