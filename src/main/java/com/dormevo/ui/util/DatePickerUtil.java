/*
 * Shows a single-date Material picker preset to a given date and reports the confirmed choice to a
 * DateCallback as a string formatted by DateHelper.isoFormat. showDatePicker builds the initial
 * selection and applies the week start stored in preferences. It then attaches
 * DateSelectionListener to the confirm button and a lifecycle observer that adjusts the dialog
 * window, and shows the picker on the activity's fragment manager.
 */
package com.dormevo.ui.util;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;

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

    public static void showDatePicker(UIActivity activity,
                                      String date,
                                      final DateCallback callback) {
        activity.getResources();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        Calendar calendar;
        // An empty or null date preselects today in DateHelper.zone with the time cleared;
        // otherwise the string goes to DateHelper.parseDate.
        if (TextUtils.isEmpty(date)) {
            calendar = Calendar.getInstance(DateHelper.zone);
            DateHelper.clearTime(calendar);
        } else {
            calendar = DateHelper.parseDate(date);
        }

        /*
         * single date picker
         */
        MaterialDatePicker.Builder<Long> datePickerBuilder = MaterialDatePicker.Builder.datePicker();
        String title = null;
        if (!TextUtils.isEmpty(title)) {
            datePickerBuilder.setTitleText(title);
        }
        // MaterialDatePicker takes its selection as epoch milliseconds.
        datePickerBuilder.setSelection(Long.valueOf(calendar.getTimeInMillis()));
        CalendarConstraints.Builder constraintsBuilder =
            new CalendarConstraints.Builder();

        // The stored string is passed on as a Calendar day constant, so the default "1" is
        // Calendar.SUNDAY; a non-numeric value makes parseInt throw here.
        int firstDayOfWeek = Integer.parseInt(preferences
            .getString("prefFirstDayOfWeek", "1"));

        constraintsBuilder.setFirstDayOfWeek(firstDayOfWeek);
        datePickerBuilder.setCalendarConstraints(constraintsBuilder.build());

        final MaterialDatePicker<Long> datePicker = datePickerBuilder.build();

        // set listeners
        // confirm button listener
        datePicker.addOnPositiveButtonClickListener(new DateSelectionListener(callback));
        // Once started, the dialog drops its dim and draws the system bar backgrounds.
        datePicker.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner owner) {
                // By onStart the DialogFragment has created its dialog, but access to its window
                // is still guarded against null.
                Dialog dialog = datePicker.getDialog();
                if (dialog != null && dialog.getWindow() != null) {
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
            }
        });


        // The fragment's toString serves as its tag.
        datePicker.show(activity.getSupportFragmentManager(), datePicker.toString());
    }

}
