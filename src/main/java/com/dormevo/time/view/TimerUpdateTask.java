/*
 * Timer task that, on each run, refreshes HomeFragment's running day and period totals while a
 * punch is active, and stops the fragment's timer otherwise. run itself only checks that the host
 * activity is alive and then posts the work to the UI thread, where views may be touched. The
 * posted runnable reads the TimerTime given at construction, adds the elapsed working minutes to
 * pendingCount and pendingTotal, and writes both through DurationFormatter.
 */
package com.dormevo.time.view;

import com.dormevo.time.bean.TimerTime;
import com.dormevo.ui.fragment.UIFragment;

import app.util.DurationFormatter;

import java.util.Timer;
import java.util.TimerTask;

public final class TimerUpdateTask extends TimerTask {

    public final HomeFragment fragment;
    public final TimerTime time;

    public TimerUpdateTask(HomeFragment fragment, TimerTime time) {
        this.fragment = fragment;
        this.time = time;
    }

    @Override
    public void run() {
        UIFragment uiFragment = fragment;
        // The post is skipped when the host is null, finishing or destroyed, so no update is
        // queued for an activity that is going away.
        if (uiFragment.host != null && !uiFragment.host.isFinishing() && !uiFragment.host.isDestroyed()) {
            uiFragment.host.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    final TimerTime timerTime = time;
                    final HomeFragment fragment = TimerUpdateTask.this.fragment;
                    if (!fragment.C()) return;

                    if (timerTime != null) {
                        int punchState = timerTime.getPunchState();
                        // Only punch states 1 and 2 update the display. Any other state, or a null
                        // timerTime, falls through to cancelling the timer below.
                        if (punchState == 1 || punchState == 2) {
                            long currentTime = System.currentTimeMillis();
                            // In state 2 the end point is fixed at breakStart, so the shown totals
                            // stop growing while the break lasts.
                            if (timerTime.getPunchState() == 2) {
                                currentTime = timerTime.getBreakStart();
                            }
                            long breakDuration = timerTime.getBreakTotalDuration();
                            // Working minutes equal (end − first start − total break) / 60000,
                            // truncated to whole minutes. For example, a start at 09:00, an end at
                            // 10:30 and 15 break minutes give (90 − 15) = 75.
                            int workingCount = (int) (((currentTime - timerTime.getTimeFirstStart()) - breakDuration) / 60000);

                            fragment.dayHourView.setText(
                                    DurationFormatter.format(
                                            fragment.resources,
                                            fragment.pendingCount + workingCount,
                                            fragment.firstDayOfWeek
                                    )
                            );

                            fragment.periodHourView.setText(
                                    DurationFormatter.format(
                                            fragment.resources,
                                            fragment.pendingTotal + workingCount,
                                            fragment.firstDayOfWeek
                                    )
                            );
                            return;
                        }
                    }

                    Timer timer = fragment.timer;
                    if (timer != null) {
                        // cancel stops any further scheduled runs, and the field is cleared so the
                        // fragment no longer holds the stopped Timer.
                        timer.cancel();
                        fragment.timer = null;
                    }
                }
            });
        }
    }
}
