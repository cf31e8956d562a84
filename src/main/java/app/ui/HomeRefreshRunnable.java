/*
 * Loads the home fragment's entries for todayDate and hands the list to HomeListRunnable on the UI
 * thread.
 */
package app.ui;

import ads_mobile_sdk.sh0;

import android.app.Activity;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.HomeFragment;

import java.util.List;

public final class HomeRefreshRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeRefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        Activity activity = fragment.host;
        // Nothing is loaded once the host activity is gone, finishing or destroyed, so no UI
        // update is posted for a dead screen.
        if (activity != null && !activity.isFinishing() && !fragment.host.isDestroyed()) {
            String todayDate = fragment.todayDate;
            String dateFilter = sh0.i(null, todayDate, todayDate);
            // Rows come ordered by date2, newest first.
            List<Time> list = fragment.timeRepository.query(dateFilter, "date2 desc", true, true);
            fragment.host.runOnUiThread(new HomeListRunnable(fragment, list));
        }
    }
}
