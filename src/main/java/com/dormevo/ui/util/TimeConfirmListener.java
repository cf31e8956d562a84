/*
 * Confirm-button handler for the time picker that reports the chosen time to the callback as
 * zero-padded 24-hour HH:mm.
 */
package com.dormevo.ui.util;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

public final class TimeConfirmListener implements View.OnClickListener {

    public final MaterialTimePicker picker;
    public final TimePickerUtil.TimeCallback callback;

    public TimeConfirmListener(MaterialTimePicker picker, TimePickerUtil.TimeCallback callback) {
        this.picker = picker;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // The modulo keeps the hour within 0–23; hour 9 and minute 5 give "09:05".
        int hour = picker.getHour() % 24;
        int minute = picker.getMinute();
        String hourStr = hour >= 10 ? hour + "" : "0" + hour;
        String minuteStr = minute >= 10 ? minute + "" : "0" + minute;
        String time = hourStr + ":" + minuteStr;
        callback.onTimeSelected(time);
    }
}
