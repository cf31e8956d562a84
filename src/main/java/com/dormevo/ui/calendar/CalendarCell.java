/*
 * Holds the root view of one calendar cell; either constructor stores that view in the public
 * rootView field, which is what callers read back.
 */
package com.dormevo.ui.calendar;

import android.view.View;
import android.widget.TextView;

public class CalendarCell {
	public View rootView;
	public CalendarCell(String weekdayName, String dayDate, TextView smallIndicatorNorth,
			TextView smallIndicatorSouth, View rootView) {
		this.rootView = rootView;
	}
	public CalendarCell(String weekdayName, TextView smallIndicatorNorth,
			TextView smallIndicatorSouth, View rootView) {
		this.rootView = rootView;
	}
}
