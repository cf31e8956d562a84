/*
 * Shows a Material time picker preset to an HH:mm string and returns the confirmed time through a
 * TimeCallback. The three public entry points differ only in what they pass to
 * showTimePickerInternal: a clock format and input mode from preferences or a fixed 24-hour clock,
 * and whether a Now button replaces the negative button. showTimePickerInternal parses the initial
 * time, builds and shows the picker, and adjusts its window once it has started. It then attaches
 * TimeConfirmListener and, when asked, NowClickListener.
 */
package com.dormevo.ui.util;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dormevo.time.R;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.util.Calendar;

import com.dormevo.ui.UIActivity;
import com.dormevo.nonsync.BaseActivity;
import util.BillingLogger;
import app.format.AppLocale;

/**
 * MaterialTimePicker implementation helper class.
 *
 */
public final class TimePickerUtil {

    /**
     * Callback interface for time selection.
     */
    public interface TimeCallback {
        void onTimeSelected(String time);
    }

    /**
     * The clock format follows prefTimeFormat and the input mode follows prefInputTimePickerStyle;
     * both default to false, giving a 12-hour dial. There is no Now button.
     */
    public static void showTimePickerWithPrefs(UIActivity activity,
                                               String time,
                                               final TimeCallback callback) {
        activity.getResources();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean is24Hour = preferences.getBoolean("prefTimeFormat", false);
        boolean useInputPicker = preferences.getBoolean("prefInputTimePickerStyle", false);
        showTimePickerInternal(activity, time, is24Hour, useInputPicker, false, callback);
    }

    /**
     * Uses the same preferences as showTimePickerWithPrefs, but the negative button becomes Now
     * and fills in the current time.
     */
    public static void showTimePickerWithNow(UIActivity activity,
                                             String time,
                                             final TimeCallback callback) {
        activity.getResources();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean is24Hour = preferences.getBoolean("prefTimeFormat", false);
        boolean useInputPicker = preferences.getBoolean("prefInputTimePickerStyle", false);
        showTimePickerInternal(activity, time, is24Hour, useInputPicker, true, callback);
    }

    /**
     * Always uses a 24-hour clock; the prefInputTimePickerStyle value arrives as useInputPicker,
     * so true means keyboard entry.
     */
    public static void showTimePicker(BaseActivity activity,
                                      String time,
                                      TimeCallback callback) {
        activity.getResources();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean useDialPicker = preferences.getBoolean("prefInputTimePickerStyle", false);
        showTimePickerInternal(activity, time, true, useDialPicker, false, callback);
    }

    public static void showTimePickerInternal(UIActivity activity,
                                              String time,
                                              boolean is24Hour,
                                              boolean useInputPicker,
                                              boolean showNowButton,
                                              final TimeCallback callback) {
        // parse current time to calendar
        Calendar calendar;
        // An empty or null time starts the picker at the current time.
        if (TextUtils.isEmpty(time)) {
            calendar = Calendar.getInstance();
        } else {
            // AppLocale.instance is created on first use, before AppLocale.locale is read.
            if (AppLocale.instance == null) {
                AppLocale.instance = new AppLocale();
            }
            calendar = Calendar.getInstance(AppLocale.locale);
            try {
                // Expects the hour before the first colon and the minutes after it; for example
                // "7:30" gives index 1, hour 7 and minute 30. Any failure is logged, and fields
                // not yet set keep the current time. Without a colon, substring throws before
                // anything is set, while "12:xx" sets hour 12 and keeps the current minute.
                int index = time.indexOf(":");
                String hourStr = time.substring(0, index);
                String minuteStr = time.substring(index + 1);
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourStr));
                calendar.set(Calendar.MINUTE, Integer.parseInt(minuteStr));
            } catch (Exception e) {
                BillingLogger.logException(e);
            }
        }

        int pickerStyle = MaterialTimePicker.INPUT_MODE_CLOCK;
        if (useInputPicker) {
            pickerStyle = MaterialTimePicker.INPUT_MODE_KEYBOARD;
        }

        // Without the Now button, the negative button keeps the picker's default text.
        CharSequence negativeButtonText = null;
        if (showNowButton) {
            negativeButtonText = activity.getString(R.string.now);
        }

        MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder()
                .setTimeFormat(is24Hour ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                .setHour(calendar.get(Calendar.HOUR_OF_DAY))
                .setMinute(calendar.get(Calendar.MINUTE))
                .setInputMode(pickerStyle);
        if (negativeButtonText != null) {
            builder.setNegativeButtonText(negativeButtonText);
        }
        final MaterialTimePicker picker = builder.build();

        // Once the dialog is up, its dim is removed and it draws the system bar backgrounds.
        picker.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner owner) {
                Dialog dialog = picker.getDialog();
                if (dialog != null && dialog.getWindow() != null) {
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
            }
        });

        // The listeners are added after show(); show() commits its transaction asynchronously, so
        // they are registered before the picker's buttons can be pressed.
        picker.show(activity.getSupportFragmentManager(), picker.toString());
        // set listeners

        // confirm button listener
        picker.addOnPositiveButtonClickListener(new TimeConfirmListener(picker, callback));
        // Pressing Now sends the current time instead of the picker's value.
        if (showNowButton) {
            // now button listener
            picker.addOnNegativeButtonClickListener(new NowClickListener(callback));
        }

    }
}
