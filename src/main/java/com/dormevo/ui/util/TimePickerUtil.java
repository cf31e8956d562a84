package com.dormevo.ui.util;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dormevo.time.R;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeModel;

import java.util.Calendar;

import com.dormevo.ui.UIActivity;
import com.dormevo.nonsync.BaseActivity;
import util.BillingLogger;
import common.ZoneHolder;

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
     * Uses the saved hour-format and input-style preferences. Both default to false, meaning
     * 12-hour time and the clock dial.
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
     * Same as showTimePickerWithPrefs, but adds a Now button that returns the current time.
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
     * Always 24-hour; only the input style comes from preferences.
     */
    public static void showTimePicker(BaseActivity activity,
                                      String time,
                                      TimeCallback callback) {
        activity.getResources();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean useDialPicker = preferences.getBoolean("prefInputTimePickerStyle", false);
        showTimePickerInternal(activity, time, true, useDialPicker, false, callback);
    }

    /**
     * time is "H:mm" or "HH:mm"; null or empty starts at the current time. The callback receives
     * "HH:mm" from either button.
     */
    public static void showTimePickerInternal(UIActivity activity,
                                              String time,
                                              boolean is24Hour,
                                              boolean useInputPicker,
                                              boolean showNowButton,
                                              final TimeCallback callback) {
        // parse current time to calendar
        Calendar calendar;
        if (TextUtils.isEmpty(time)) {
            calendar = Calendar.getInstance();
        } else {
            if (ZoneHolder.instance == null) {
                ZoneHolder.instance = new ZoneHolder();
            }
            calendar = Calendar.getInstance(ZoneHolder.timeZone);
            try {
                // Without a colon, substring throws; the exception is logged and the current time
                // remains. If only the minute fails, the hour is already set.
                int index = time.indexOf(":");
                String hourStr = time.substring(0, index);
                String minuteStr = time.substring(index + 1);
                // The Calendar is lenient, so "25:00" reads back below as hour 1.
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourStr));
                calendar.set(Calendar.MINUTE, Integer.parseInt(minuteStr));
            } catch (Exception e) {
                BillingLogger.logException(e);
            }
        }

        TimeModel defaultModel = new TimeModel();
        int pickerStyle = MaterialTimePicker.INPUT_MODE_CLOCK;
        if (useInputPicker) {
            pickerStyle = MaterialTimePicker.INPUT_MODE_KEYBOARD;
        }
        int defaultHour = defaultModel.b;
        int defaultMinute = defaultModel.c;

        // 1 is the 24-hour format, 0 the 12-hour format
        TimeModel timeModel = new TimeModel(is24Hour ? 1 : 0);
        timeModel.h(defaultMinute);
        timeModel.e = defaultHour >= 12 ? 1 : 0;
        timeModel.b = defaultHour;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The value is 0 for hours 0..11 and 1 for 12..23, so 13 gives 1. These lines override the
        // defaults set just above.
        timeModel.e = hour < 12 ? 0 : 1;
        timeModel.b = hour;
        timeModel.h(calendar.get(Calendar.MINUTE));

        CharSequence negativeButtonText = null;
        TextUtils.isEmpty(negativeButtonText);
        if (showNowButton) {
            negativeButtonText = activity.getString(R.string.now);
        }

        final MaterialTimePicker picker = new MaterialTimePicker();

        // Keys match those MaterialTimePicker reads from its arguments.
        Bundle args = new Bundle();
        args.putParcelable("TIME_PICKER_TIME_MODEL", timeModel);
        args.putInt("TIME_PICKER_INPUT_MODE", pickerStyle);
        args.putInt("TIME_PICKER_TITLE_RES", 0);
        args.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
        args.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
        // The negative button text is set only when the Now button is wanted.
        if (negativeButtonText != null) {
            args.putCharSequence(
                "TIME_PICKER_NEGATIVE_BUTTON_TEXT", negativeButtonText);
        }
        args.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);
        picker.b0(args);

        picker.N.a(new MaterialTimePickerUtil$1(picker));

        picker.h0(activity.y(), picker.toString());
        // set listeners

        // confirm button listener
        picker.l0.add(new TimeConfirmListener(picker, callback));
        // The Now listener is registered only with showNowButton, matching the button text set
        // above.
        if (showNowButton) {
            // now button listener
            picker.m0.add(new NowClickListener(callback));
        }

    }
}
