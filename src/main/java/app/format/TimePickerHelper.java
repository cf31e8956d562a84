package app.format;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TimePicker;

import app.date.DateUtils;

import java.util.Calendar;

public final class TimePickerHelper {

    public interface TimeSelectedListener {
        void onTimeSelected(String str);
    }

    /**
     * An empty str opens the picker at the current time. The result is always zero-padded 24-hour
     * HH:mm, whatever is24HourView is. For example, 9:05 PM becomes "21:05".
     */
    public static void showTimePicker(Context context, String str, boolean is24HourView, final TimeSelectedListener timeSelectedListener) {
        Calendar parseTimeOfDay;
        if (TextUtils.isEmpty(str)) {
            parseTimeOfDay = Calendar.getInstance();
        } else {
            parseTimeOfDay = DateUtils.parseTimeOfDay(str);
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                // Hour and minute are read back from the picker instead of from the callback
                // arguments.
                int currentHour = timePicker.getCurrentHour();
                String hour;
                if (currentHour >= 10) {
                    hour = "" + currentHour;
                } else {
                    hour = "0" + currentHour;
                }
                int currentMinute = timePicker.getCurrentMinute();
                String minute;
                if (currentMinute >= 10) {
                    minute = "" + currentMinute;
                } else {
                    minute = "0" + currentMinute;
                }
                String timeStr = hour + ":" + minute;
                timeSelectedListener.onTimeSelected(timeStr);
            }
        }, parseTimeOfDay.get(Calendar.HOUR_OF_DAY), parseTimeOfDay.get(Calendar.MINUTE), is24HourView);
        timePickerDialog.show();
    }
}
