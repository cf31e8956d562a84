package com.dormevo.ui.util;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import date.DateTimeUtil;
import common.SettingPreference;
import common.TimeUtil;

import com.dormevo.time.R;

import java.util.Calendar;

/**
 * Time picker utility using MaterialTimePicker
 */
public class MaterialTimePickerUtil {

    /**
     * Times are delivered as zero-padded 24-hour "HH:mm" strings whether the dial shows 12 or 24
     * hours.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }

    /**
     * Show a 24-hour time picker
     *
     * @param activity The activity context
     * @param time     Initial time
     * @param listener Callback when time is selected
     */
    public static void showTimePicker(@NonNull AppCompatActivity activity, String time,
                                      @NonNull OnTimeSelectedListener listener) {
        // This entry point always forces 24-hour mode but still reads keyboard-versus-dial input
        // from settings.
        showTimePickerInternal(activity, null, time, true, new SettingPreference(activity).isTextInput(), false, null, listener);
    }

    /**
     * Show a time picker using settings preferences
     *
     * @param activity Activity showing the picker
     * @param time     Initial time
     * @param listener Callback when time is selected
     */
    public static void showTimePickerWithSettings(@NonNull AppCompatActivity activity, String time,
                                                   @NonNull OnTimeSelectedListener listener) {
        // Unlike showTimePicker, the clock format here follows the user's 24-hour setting.
        SettingPreference settingPref = new SettingPreference(activity);
        showTimePickerInternal(activity, null, time, settingPref.is24HourFormat(),
                settingPref.isTextInput(), false, null, listener);
    }

    /**
     * A null theme keeps the builder's default; showNowButton adds a second action button that
     * reports the current time instead of the dial value.
     */
    private static void showTimePickerInternal(
            @NonNull AppCompatActivity activity,
            String title,
            String time,
            boolean is24Hour,
            boolean textInput,
            boolean showNowButton,
            Integer theme,
            @NonNull OnTimeSelectedListener listener) {

        // Parse initial time
        Calendar calendar;
        // An empty time starts the dial at the current time of day.
        if (TextUtils.isEmpty(time)) {
            calendar = Calendar.getInstance();
        } else {
            calendar = TimeUtil.parseTime(time);
        }

        // Create the time picker
        MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder()
                // Text input if keyboard input
                .setInputMode(textInput ? MaterialTimePicker.INPUT_MODE_KEYBOARD : MaterialTimePicker.INPUT_MODE_CLOCK)
                // Set 12 or 24 hour format
                .setTimeFormat(is24Hour ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                // Set initial time
                .setHour(calendar.get(Calendar.HOUR_OF_DAY))
                .setMinute(calendar.get(Calendar.MINUTE));
        // Set title
        if (!TextUtils.isEmpty(title)) {
            builder.setTitleText(title);
        }
        if (theme != null) {
            builder.setTheme(theme);
        }
        // Show "Now" button if requested
        if (showNowButton) {
            builder.setNegativeButtonText(activity.getString(R.string.choose_now));
        }
        MaterialTimePicker picker = builder.build();
        // Adjust the dialog window through the picker's lifecycle
        picker.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@androidx.annotation.NonNull LifecycleOwner owner) {
                // Remove the dim behind the dialog and let it draw the system bar backgrounds
                Dialog dialog = picker.getDialog();
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }
                }
            }
        });
        // Show the picker
        picker.show(activity.getSupportFragmentManager(), picker.toString());

        // Handle OK button
        picker.addOnPositiveButtonClickListener(v -> {
            // getHour and getMinute come from HOUR_OF_DAY-style values, so hour runs from 0 to 23 even in
            // 12-hour mode.
            int hour = picker.getHour();
            int minute = picker.getMinute();
            // Single digits get a leading zero, for example hour 7 and minute 5 give "07:05", so
            // the result always has two digits on each side.
            String hourStr = hour >= 10 ? (hour + "") : ("0" + hour);
            String minuteStr = minute >= 10 ? (minute + "") : ("0" + minute);
            String selectedTime = hourStr + ":" + minuteStr;
            listener.onTimeSelected(selectedTime);
        });

        // Handle "Now" button if enabled
        if (showNowButton) {
            // The Now button ignores the dial entirely and reports DateTimeUtil.currentTime at the
            // moment of the tap.
            picker.addOnNegativeButtonClickListener(v -> {
                // Use the current time
                String nowTime = DateTimeUtil.currentTime();
                listener.onTimeSelected(nowTime);
            });
        }
    }

    /**
     * Show a time picker with "Now" button
     *
     * @param activity     The activity context
     * @param time         Initial time
     * @param listener     Callback when time is selected
     */
    public static void showTimePickerWithNowButton(@NonNull AppCompatActivity activity, String time,
                                                    @NonNull OnTimeSelectedListener listener) {
        // Same settings as showTimePickerWithSettings, plus the Now button labelled from the
        // choose_now string.
        SettingPreference settingPref = new SettingPreference(activity);
        showTimePickerInternal(activity, null, time, settingPref.is24HourFormat(),
                settingPref.isTextInput(), true, null, listener);
    }
}
