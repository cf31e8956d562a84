/*
 * Runnable that, when the HomeFragment's C() check passes, writes totalMinutes into tvTotal as a
 * duration in the fragment's time format.
 */
package app.ui;

import com.dormevo.time.view.HomeFragment;
import app.util.DurationFormatter;

public final class HomeTimeUpdater implements Runnable {
    public final HomeFragment fragment;

    public HomeTimeUpdater(HomeFragment t) {
        this.fragment = t;
    }

    @Override
    public void run() {
        HomeFragment t = this.fragment;
        if (t.C()) {
            t.tvTotal.setText(DurationFormatter.formatDuration(t.resources, t.totalMinutes, t.timeFormat));
        }
    }
}
