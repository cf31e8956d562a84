package com.dormevo.time;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the TitleClickListener that set it as the popup helper's callback.
 */
public final class PopupCallback {

	public final TitleClickListener listener;

	public PopupCallback(TitleClickListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * Moves the month pager by the picked number of months (negative for earlier months).
	 */
	public void onMonthPicked(int months) {
		ViewPager2 pager = listener.activity.calendarFragment.viewPager;
		pager.setCurrentItem(pager.getCurrentItem() + months, false);
	}
}
