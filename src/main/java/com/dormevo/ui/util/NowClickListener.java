/*
 * Fills in the current moment when the time picker's Now button is pressed, sending it to the
 * callback as 24-hour HH:mm.
 */
package com.dormevo.ui.util;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class NowClickListener implements View.OnClickListener {

    public final TimePickerUtil.TimeCallback callback;

    public NowClickListener(TimePickerUtil.TimeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Locale.US keeps the digits ASCII and the device's default time zone applies; for example
        // 2:05 pm gives 14:05.
        SimpleDateFormat formatter =
            new SimpleDateFormat("HH:mm", Locale.US);

        String time = formatter.format(new Date());

        callback.onTimeSelected(time);
    }
}
