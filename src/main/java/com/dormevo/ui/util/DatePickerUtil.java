package com.dormevo.ui.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;

import java.util.Calendar;

import ads.util.DateHelper;
import com.dormevo.ui.UIActivity;

/**
 * MaterialPicker implementation helper class.
 *
 */
public final class DatePickerUtil {

    /**
     * Callback interface for date selection.
     */
    public interface DateCallback {
        void onDateSelected(String date);
    }

    /**
     * Shows a single-date picker starting on date, or on today when date is null or empty. The
     * chosen date reaches callback as a string.
     */
    public static void showDatePicker(UIActivity activity,
                                      String date,
                                      final DateCallback callback) {
        activity.getResources();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        Calendar calendar;
        if (TextUtils.isEmpty(date)) {
            // Today in DateHelper.zone, with the time cleared.
            calendar = Calendar.getInstance(DateHelper.zone);
            DateHelper.clearTime(calendar);
        } else {
            calendar = DateHelper.parseDate(date);
        }

        /*
         * single date picker
         */
        MaterialDatePicker.Builder datePickerBuilder =
            new MaterialDatePicker.Builder<>(new SingleDateSelector());
        String title = null;
        if (!TextUtils.isEmpty(title)) {
            datePickerBuilder.d = title;
            datePickerBuilder.c = 0;
        }
        datePickerBuilder.e = Long.valueOf(calendar.getTimeInMillis());
        CalendarConstraints.Builder constraintsBuilder =
            new CalendarConstraints.Builder();

        // The preference is stored as a string. The default "1" equals Calendar.SUNDAY, and a
        // non-numeric value throws NumberFormatException.
        int firstDayOfWeek = Integer.parseInt(preferences
            .getString("prefFirstDayOfWeek", "1"));

        constraintsBuilder.d = firstDayOfWeek;
        datePickerBuilder.b = constraintsBuilder.a();

        final MaterialDatePicker datePicker = datePickerBuilder.a();

        // set listeners
        // confirm button listener
        datePicker.l0.add(new DateSelectionListener(callback));
        datePicker.N.a(new MaterialDatePickerUtil$2(datePicker));


        // toString differs per picker instance, so each picker gets its own tag.
        datePicker.h0(activity.y(), datePicker.toString());
    }

}
