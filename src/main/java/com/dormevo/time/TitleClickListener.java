/*
 * On a tap of the calendar title, opens a month-picker dialog seeded with the date of the visible
 * month page, or with null when no page is current. Its PopupCallback shifts calendarFragment's
 * pager by the picked number of months without animation. The window's attributes and flags are
 * adjusted before show().
 */
package com.dormevo.time;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dormevo.time.view.CalendarMonthFragment;

import popup.PopupWindowHelper;

public final class TitleClickListener implements View.OnClickListener {

    public final CalendarMonthActivity activity;

    public TitleClickListener(CalendarMonthActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CalendarMonthFragment fragment = (CalendarMonthFragment) this.activity.calendarFragment.getCurrentFragment();
        PopupWindowHelper helper = new PopupWindowHelper(
                this.activity,
                fragment != null ? fragment.currentDate : null);
        helper.callback = new PopupCallback(this);
        PopupWindowHelper.Builder builder = helper.builder;
        helper.dialog = builder.dialogBuilder.create();
        Window window = helper.dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 49;
        window.setAttributes(attributes);
        window.clearFlags(2);
        window.addFlags(Integer.MIN_VALUE);
        helper.dialog.show();
    }
}
