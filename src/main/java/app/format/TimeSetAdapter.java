/*
 * Wraps a TimeSelectedListener as a TimePickerDialog callback that reports the picker's time as
 * "HH:mm".
 */
package app.format;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class TimeSetAdapter implements TimePickerDialog.OnTimeSetListener {
    public final TimePickerHelper.TimeSelectedListener callback;

    public TimeSetAdapter(TimePickerHelper.TimeSelectedListener timeSelectedListener) {
        this.callback = timeSelectedListener;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
        // getCurrentHour gives 0 to 23 in either view, and single digits get a leading zero, so
        // 9:05 AM gives "09:05" and 9:05 PM gives "21:05".
        int currentHour = timePicker.getCurrentHour();
        String hourStr;
        if (currentHour >= 10) {
            hourStr = "" + currentHour;
        } else {
            hourStr = "0" + currentHour;
        }
        int currentMinute = timePicker.getCurrentMinute();
        String minuteStr;
        if (currentMinute >= 10) {
            minuteStr = "" + currentMinute;
        } else {
            minuteStr = "0" + currentMinute;
        }
        String timeStr = hourStr + ":" + minuteStr;
        this.callback.onTimeSelected(timeStr);
    }
}
