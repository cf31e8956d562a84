/*
 * List base that routes touch events to a GestureDetector and watches for horizontal flings. A
 * fling that passes the same distance and speed checks as in FlingChartActivity loads the slide-in
 * animation for its direction, which is not applied to any view, and then ends in an exception
 * that is logged, after which onFling returns true. onCreate is final here, unlike in
 * FlingChartActivity.
 */
package com.dormevo.finance;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import b3.SwipeListener;
import app.common.ErrorLogger;
import z2.AnimIds;

public abstract class FlingListActivity extends BaseActivity implements GestureDetector.OnGestureListener, SwipeListener {
	
	public GestureDetector gestureDetector;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gestureDetector = new GestureDetector(this);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent me) {          
        return gestureDetector.onTouchEvent(me);
    }

	@Override
	public final boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		try {
			// Ignore flings that stray too far vertically
			if (Math.abs(event1.getY() - event2.getY()) > 250.0F) {
				return false;
			}
			// Left means the finger moved over 120 px toward smaller x at over 200 px/s; right is
			// the mirror case.
			if (event1.getX() - event2.getX() > 120.0F && Math.abs(velocityX) > 200.0F) {
				// LEFT
				AnimationUtils.loadAnimation(this, AnimIds.slide_left_in);
				// Always fails here; the exception is caught and logged below.
				throw null;
			} else if (event2.getX() - event1.getX() > 120.0F && Math.abs(velocityX) > 200.0F) {
				// RIGHT
				AnimationUtils.loadAnimation(this, AnimIds.slide_right_in);
				// Always fails here; the exception is caught and logged below.
				throw null;
			}
		} catch (Exception e) {
			 ErrorLogger.log(e);
		}
		// Reached after a logged exception or when neither direction qualifies.
		return true;
	}
	

	@Override
	public final void onLongPress(MotionEvent event) {
		
	}

	@Override
	public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent event) {
		
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
	

}
