/*
 * Runs on the UI thread once per tick and rewrites HomeFragment's day and period hour labels. The
 * elapsed time comes from the captured timer: the stored total duration in punch state 2, or now
 * minus first start minus breaks in state 1. If the timer is null or in another state, the
 * fragment's refresh timer is stopped instead.
 */
package com.dormevo.time.view;

import com.dormevo.time.bean.TimerTime;

import app.util.DurationFormatter;

import java.util.Timer;

public final class RefreshRunnable implements Runnable {

    public final RefreshTimerTask timerTask;

    public RefreshRunnable(RefreshTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        RefreshTimerTask r = this.timerTask;
        TimerTime time = r.time;
        HomeFragment fragment = r.fragment;
        // Nothing is updated unless the fragment is added.
        if (fragment.isAdded()) {
            if (time != null && (time.getPunchState() == 1
                    || time.getPunchState() == 2)) {
                long total;
                if (time.getPunchState() == 2) {
                    total = time.getTimeTotalDuration();
                } else {
                    // currentTime - timeFirstStart - breakTotal
                    long currentTime = System.currentTimeMillis();
                    long timeFirstStart = time.getTimeFirstStart();
                    long breakTotal = time.getBreakTotalDuration();
                    total = currentTime - timeFirstStart - breakTotal;
                }
                // Integer division drops partial minutes; for example, 150000 ms gives 2.
                int minutes = (int) (total / (60 * 1000));
                // Both labels add the same elapsed minutes to their own base. For example, a day
                // base of 60 plus 2 elapsed minutes formats 62 minutes.
                String duration = DurationFormatter.format(fragment.resources,
                        fragment.dayBaseMinutes + minutes, fragment.settings.getNewHourFormat());
                fragment.dayHourView.setText(duration);
                duration = DurationFormatter.format(fragment.resources,
                        fragment.periodBaseMinutes + minutes, fragment.settings.getNewHourFormat());
                fragment.periodHourView.setText(duration);
            } else {
                // Cancelling here stops later ticks, and clearing the field lets startTimer create
                // a fresh Timer.
                Timer timer = fragment.refreshTimer;
                if (timer != null) {
                    timer.cancel();
                    fragment.refreshTimer = null;
                }
            }
        }
    }
}
