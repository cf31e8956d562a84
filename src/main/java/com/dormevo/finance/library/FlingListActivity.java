/*
 * Applies the same swipe thresholds as the chart screens to a list held in a ViewFlipper. Each
 * accepted fling changes the page counter, animates the flipper toward the next or previous child
 * and starts a LoadDataTask, with this activity as the LoadDataListener. A subclass must assign
 * flipper before the first fling; otherwise the call fails inside the try and is only logged.
 */
package com.dormevo.finance.library;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.crashlytics.android.Crashlytics;
import com.dormevo.time.R;
import com.finance.library.core.task.LoadDataListener;
import com.finance.library.core.task.LoadDataTask;
import com.microsoft.appcenter.crashes.Crashes;

public abstract class FlingListActivity extends BaseActivity implements GestureDetector.OnGestureListener, LoadDataListener {
    public GestureDetector gestureDetector;
    /**
     * Unbounded counter that starts at 0 and can go negative.
     */
    public int page = 0;
    public ViewFlipper flipper;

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
            // A vertical drift above 250 px rejects the fling; paging needs more than 120 px of
            // horizontal travel and a speed above 200 px/s.
            if (Math.abs(e1.getY() - e2.getY()) > 250.0F) {
                return false;
            }
            // right to left swipe
            if (e1.getX() - e2.getX() > 120.0F
                    && Math.abs(velocityX) > 200.0F) {
                page += 1;

                // Leftward slide animations are paired with showNext.
                flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
                flipper.showNext();

                // The activity fills both context-like arguments because it implements
                // LoadDataListener.
                LoadDataTask task = new LoadDataTask(
                        this, this, true);
                task.execute((Void[]) null);
            } else if (e2.getX() - e1.getX() > 120.0F
                    && Math.abs(velocityX) > 200.0F) {
                page -= 1;

                // Rightward slide animations are paired with showPrevious.
                flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
                flipper.showPrevious();
                LoadDataTask task = new LoadDataTask(
                        this, this, true);
                task.execute((Void[]) null);
            }
        } catch (Exception e) {
            Crashes.trackError(e);
            Crashlytics.logException(e);
        }
        // The fling counts as consumed even when nothing changed or an error was caught.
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
