package com.dormevo.ui.util;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import common.DateUtil;
import common.SettingPreference;

import java.util.Calendar;

/**
 * Date picker utility using MaterialDatePicker
 */
public class MaterialDatePickerUtil {

    /**
     * Callback for a single picked day; the date arrives as a string made by DateUtil.formatDate
     * from the picker's millisecond selection.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    /**
     * Callback for a picked range; both ends are formatted the same way as a single date, so start
     * and end come back in one string format.
     */
    public interface OnDateRangeSelectedListener {
        void onDateRangeSelected(String startDate, String endDate);
    }

    /**
     * Show a simple date picker
     *
     * @param activity The activity context
     * @param date     Initial date
     * @param listener Callback when date is selected
     */
    public static void showDatePicker(@NonNull AppCompatActivity activity,
                                       String date,
                                       @NonNull OnDateSelectedListener listener) {
        // The plain picker has no title, allows past and future dates and opens in calendar mode
        // rather than keyboard entry.
        showDatePickerInternal(activity, null, date, false, false, listener);
    }


    /**
     * Shared builder for single-date pickers; the picker is shown at the end, so the listener
     * fires later, only on the positive button.
     */
    private static void showDatePickerInternal(
            @NonNull AppCompatActivity activity, String title, String date,
            boolean futureOnly, boolean textInput,
            @NonNull OnDateSelectedListener listener) {

        // The first day of the week comes from the user's settings, so the grid layout follows
        // that preference rather than the device default.
        SettingPreference settingPref = new SettingPreference(activity);

        // Parse initial date
        Calendar calendar;
        // An empty or null date opens the picker on today; any other string goes to
        // DateUtil.parseDate.
        if (TextUtils.isEmpty(date)) {
            calendar = DateUtil.today();
        } else {
            calendar = DateUtil.parseDate(date);
        }
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        // Set title
        if (!TextUtils.isEmpty(title)) {
            builder.setTitleText(title);
        }
        // Set initial selection
        builder.setSelection(calendar.getTimeInMillis());
        if (textInput) {
            // Use text input mode (keyboard input)
            builder.setInputMode(MaterialDatePicker.INPUT_MODE_TEXT);
        }

        // Set calendar constraints
        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
        constraintsBuilder.setFirstDayOfWeek(settingPref.getFirstDayOfWeek());
        // Restrict the selectable dates if required
        if (futureOnly) {
            // This validator is only installed for futureOnly pickers; without it every date stays
            // selectable.
            constraintsBuilder.setValidator(com.google.android.material.datepicker.DateValidatorPointForward.now());
        }
        builder.setCalendarConstraints(constraintsBuilder.build());
        // Create the date picker
        MaterialDatePicker<Long> picker = builder.build();
        // Handle selection
        picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
            @Override
            public void onPositiveButtonClick(Long selection) {
                // Format the selected timestamp
                String formattedDate = DateUtil.formatDate(selection);
                listener.onDateSelected(formattedDate);
            }
        });
        // Adjust the dialog window through the picker's lifecycle
        picker.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@androidx.annotation.NonNull LifecycleOwner owner) {
                // Remove the dim behind the dialog and let it draw the system bar backgrounds
                Dialog dialog = picker.getDialog();
                // Both the dialog and its window can be null, so each is checked before the flags
                // change.
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }
                }
            }
        });
        // The picker's own toString serves as the fragment tag.
        picker.show(activity.getSupportFragmentManager(), picker.toString());
    }

    /**
     * Show a date range picker
     *
     * @param activity     The activity context
     * @param title        Title for the picker
     * @param startDate    Initial start date
     * @param endDate      Initial end date
     * @param listener     Callback when range is selected
     */
    public static void showDateRangePicker(
            @NonNull AppCompatActivity activity,
            String title,
            String startDate,
            String endDate,
            @NonNull OnDateRangeSelectedListener listener) {

        // Parse dates
        SettingPreference settingPref = new SettingPreference(activity);

        // Both ends default to the same value, so with no dates given the range opens as a single
        // day; either end can be given alone, and an empty end follows the start.
        long start = MaterialDatePicker.todayInUtcMilliseconds();
        long end = start;
        if (!TextUtils.isEmpty(startDate)) {
            start = DateUtil.parseDate(startDate).getTimeInMillis();
            end = start;
        }
        if (!TextUtils.isEmpty(endDate)) {
            end = DateUtil.parseDate(endDate).getTimeInMillis();
        }
        // The builder is raw here, so the Pair selection and Pair listener are not type-checked
        // against it.
        MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.dateRangePicker();
        // Set title
        if (!TextUtils.isEmpty(title)) {
            builder.setTitleText(title);
        }

        // Set calendar constraints
        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder().setFirstDayOfWeek(settingPref.getFirstDayOfWeek());
        // Range pickers get only the first-day-of-week constraint, with no date validator, so any
        // span can be chosen.
        builder.setCalendarConstraints(constraintsBuilder.build());
        // Set initial selection
        builder.setSelection(new Pair<>(start, end));
        // Create the date range picker
        MaterialDatePicker<Pair<Long, Long>> picker = builder.build();
        // Handle selection
        picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>() {
            @Override
            public void onPositiveButtonClick(Pair<Long, Long> selection) {
                // Format the selected timestamps
                String startDate = DateUtil.formatDate(selection.first);
                // The picker reports both ends by the time the positive button fires, so second is
                // used as it stands.
                String endDate = DateUtil.formatDate(selection.second);
                listener.onDateRangeSelected(startDate, endDate);
            }
        });
        // Show the picker
        picker.show(activity.getSupportFragmentManager(), picker.toString());
    }

}
