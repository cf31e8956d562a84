/*
 * Chart base that reloads the chart on a horizontal fling. Every touch event reaching the activity
 * goes to a GestureDetector, and onFling starts a new ChartLoadTask for a long and fast enough
 * swipe in either direction.
 */
package com.dormevo.finance;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.common.ErrorLogger;

public abstract class FlingChartActivity extends DataChartActivity implements GestureDetector.OnGestureListener {
	
	public GestureDetector gestureDetector;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.gestureDetector = new GestureDetector(this);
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
			// A swipe counts when it moves over 120 px horizontally at over 200 px/s; for example,
			// x going from 400 to 250 with velocityX -300 gives 150 and 300, a left swipe. Both
			// directions start the same task.
			if (event1.getX() - event2.getX() > 120.0F && Math.abs(velocityX) > 200.0F) {
				ChartLoadTask task = new ChartLoadTask();
				task.execute((Void[]) null);	
			} else if (event2.getX() - event1.getX() > 120.0F && Math.abs(velocityX) > 200.0F) {
				ChartLoadTask task = new ChartLoadTask();
				task.execute((Void[]) null);
			}
		} catch (Exception e) {
			 ErrorLogger.log(e);
		}
		// Returns true even when no swipe qualifies; only the vertical check returns false.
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
