package component;

import android.app.Activity;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.StatisticAbstractFragment;

import java.util.List;

/**
 * Loads the records of a statistics page (its period and filter, by start time) on the page's
 * worker thread, then shows the summary and the chart on the UI thread.
 */
public final class StatisticLoadTask implements Runnable {

    public final StatisticAbstractFragment fragment;
    /** What to load; 0 loads the records and draws both summary and chart. */
    public final int type;

    public StatisticLoadTask(StatisticAbstractFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        final List<Time> times = fragment.dataHelper.dataQuery.loadTimes(fragment.buildFilterClause(), "date1");
        Activity activity = fragment.getActivity();
        if (activity == null) {
            // The page is gone; nothing to draw.
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    fragment.updateSummary(times);
                    fragment.loadChartData(times);
                }
            }
        });
    }
}
