/*
 * TimerTask for HomeFragment's per-second refresh that runs on the Timer's thread and posts a
 * RefreshRunnable to the UI thread, carrying the timer captured when the task was scheduled.
 */
package com.dormevo.time.view;

import android.app.Activity;

import com.dormevo.time.bean.TimerTime;

import java.util.TimerTask;

public final class RefreshTimerTask extends TimerTask {

    public final HomeFragment fragment;
    public final TimerTime time;

    public RefreshTimerTask(HomeFragment fragment, TimerTime time) {
        this.fragment = fragment;
        this.time = time;
    }

    @Override
    public void run() {
        HomeFragment fragment = this.fragment;
        Activity activity = fragment.host;
        // Posts nothing once the host is null, finishing or destroyed.
        if (activity != null && !activity.isFinishing() && !fragment.host.isDestroyed()) {
            fragment.host.runOnUiThread(new RefreshRunnable(this));
        }
    }
}
