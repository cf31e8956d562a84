/*
 * Adds horizontal swipe paging to chart screens. onTouchEvent passes events to the
 * GestureDetector, whose onFling callback changes the page counter and starts a fresh
 * LoadChartTask to reload the chart.
 */
package com.dormevo.finance.library;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.crashlytics.android.Crashlytics;
import com.microsoft.appcenter.crashes.Crashes;

public abstract class FlingChartActivity extends DataChartActivity implements GestureDetector.OnGestureListener {
    public GestureDetector gestureDetector;
    /**
     * Starts at 0 with no bounds, so right swipes can make it negative.
     */
    public int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gesture detection
        gestureDetector = new GestureDetector(this);

    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // A drift of more than 250 px vertically rejects the fling. A page change needs more
            // than 120 px of horizontal travel and a speed above 200 px/s. For example, x going
            // from 400 to 250 at -900 px/s moves to the next page.
            if (Math.abs(e1.getY() - e2.getY()) > 250.0F) {
                return false;
            }
            // right to left swipe
            if (e1.getX() - e2.getX() > 120.0F
                    && Math.abs(velocityX) > 200.0F) {
                page += 1;
                // A new task is built for every swipe, because an AsyncTask can execute only once.
                LoadChartTask task = new LoadChartTask();
                task.execute((Void[]) null);
            } else if (e2.getX() - e1.getX() > 120.0F
                    && Math.abs(velocityX) > 200.0F) {
                page -= 1;
                LoadChartTask task = new LoadChartTask();
                task.execute((Void[]) null);
            }
        } catch (Exception e) {
            Crashes.trackError(e);
            Crashlytics.logException(e);
        }
        // Reports the fling as consumed even when no threshold was met or an error was caught.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        return gestureDetector.onTouchEvent(me);
    }
}
