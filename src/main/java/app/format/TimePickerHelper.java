/*
 * Opens a TimePickerDialog preset from a time string and hands the chosen time to a listener as
 * zero-padded "HH:mm". Through default methods, the listener interfaces route onTimeSelected into
 * onTimeSet or onBackupTimeSelected, so implementers override that one method. The overloads
 * differ only in how the 24-hour view is chosen: by the device setting, by the caller's flag, or
 * always on for durations.
 */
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

    /** Same callback under the name onTimeSet. */
    public interface TimeSetListener extends TimeSelectedListener {
        void onTimeSet(String str);

        @Override
        default void onTimeSelected(String str) {
            onTimeSet(str);
        }
    }

    /**
     * Adds nothing to TimeSetListener; implementers supply only onTimeSet.
     */
    public interface OnTimeSetListener extends TimeSetListener {
    }

    /** Callback of the auto backup time picker. */
    public interface OnTimeSelectedListener extends TimeSelectedListener {
        void onBackupTimeSelected(String str);

        @Override
        default void onTimeSelected(String str) {
            onBackupTimeSelected(str);
        }
    }

    /** Opens the picker in the clock format of the device settings. */
    public static void show(Context context, String str, TimeSelectedListener timeSelectedListener) {
        showTimePicker(context, str, android.text.format.DateFormat.is24HourFormat(context), timeSelectedListener);
    }

    public static void show(Context context, String str, boolean is24HourView, TimeSelectedListener timeSelectedListener) {
        showTimePicker(context, str, is24HourView, timeSelectedListener);
    }

    /**
     * This form goes through show, so the device clock setting picks the view.
     */
    public static void showTimePicker(Context context, String str, TimeSelectedListener timeSelectedListener) {
        show(context, str, timeSelectedListener);
    }

    /** A duration (hours:minutes, "HH:mm") is picked in the 24-hour view, so hours run 0 to 23. */
    public static void showDurationPicker(Context context, String str, TimeSelectedListener timeSelectedListener) {
        showTimePicker(context, str, true, timeSelectedListener);
    }

    public static void showTimePicker(Context context, String str, boolean is24HourView, final TimeSelectedListener timeSelectedListener) {
        Calendar parseTimeOfDay;
        // Null or empty input presets the current time; otherwise DateUtils.parseTimeOfDay
        // supplies the hour and minute.
        if (TextUtils.isEmpty(str)) {
            parseTimeOfDay = Calendar.getInstance();
        } else {
            parseTimeOfDay = DateUtils.parseTimeOfDay(str);
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                // The picker gives the hour as 0 to 23 in either view, and values below 10 get a
                // leading zero, so 9:05 PM becomes "21:05" and 7:03 AM becomes "07:03".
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
