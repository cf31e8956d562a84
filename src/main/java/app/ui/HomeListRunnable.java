package app.ui;

import android.view.View;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.HomeFragment;

import app.timelist.WorkTimeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows today's entries on the home screen (UI thread), or the empty view when there are none.
 */
public final class HomeListRunnable implements Runnable {
    public final HomeFragment fragment;
    public final List<Time> times;

    public HomeListRunnable(HomeFragment fragment, List<Time> times) {
        this.fragment = fragment;
        this.times = times;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) {
            return;
        }
        if (times == null || times.isEmpty()) {
            fragment.emptyTodayView.setVisibility(View.VISIBLE);
            fragment.todayList.setVisibility(View.GONE);
        } else {
            fragment.emptyTodayView.setVisibility(View.GONE);
            fragment.todayList.setVisibility(View.VISIBLE);
            // 4: one day's entries, as the calendar's day list shows them.
            fragment.todayList.setAdapter(new WorkTimeListAdapter(fragment.host,
                    new ArrayList<>(times), 4, 0));
        }
    }
}
