/*
 * Shows a platform date dialog that starts at a given date or today, and hands the picked date to
 * a callback as a year-month-day string joined by hyphens. The listener interfaces all funnel into
 * onDateSelected, which is the only method the dialog code calls. The first weekday shown comes
 * from a preference on API 21 and above.
 */
package app.format;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.util.Calendar;

import app.date.DateUtils;
import text.StringHelper;

/**
 * Date Picker Helper.
 */
public final class DatePickerHelper {

    public interface DateSelectedListener {
        void onDateSelected(String strDate);
    }

    /**
     * Adds nothing to DateSelectedListener; show and showDatePicker accept any implementation.
     */
    public interface DateSelectListener extends DateSelectedListener {
    }

    public interface OnDateSelectListener extends DateSelectedListener {
    }

    /** Same callback under the name onDateSet. */
    public interface OnDateSetListener extends DateSelectedListener {
        void onDateSet(String strDate);

        @Override
        default void onDateSelected(String strDate) {
            onDateSet(strDate);
        }
    }

    /** Same as showDatePicker. */
    public static void show(Context context, String strDate, DateSelectedListener onDateSetFunc) {
        showDatePicker(context, strDate, onDateSetFunc);
    }

    /**
     * Show the date picker.
     *
     * @param context       context
     * @param strDate       current date
     * @param onDateSetFunc the callback function when date is set
     */
    public static void showDatePicker(Context context, String strDate,
                                      DateSelectedListener onDateSetFunc) {
        Resources res = context.getResources();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Calendar c;
        // A null or empty date opens the dialog on the current day; otherwise DateUtils converts
        // the string.
        if (TextUtils.isEmpty(strDate)) {
            c = Calendar.getInstance();
        } else {
            c = DateUtils.toCalendar(strDate);
        }
        DatePickerDialog dp = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based, so index 0 becomes 1 before formatting.
                int selectedMonth = datePicker.getMonth() + 1;
                String strMonth;
                if (selectedMonth >= 10) {
                    strMonth = StringHelper.padNumber("", selectedMonth);
                } else {
                    // Below 10 the "0" prefix is handed to padNumber, giving a two-digit field.
                    strMonth = StringHelper.padNumber("0", selectedMonth);
                }
                int selectedDay = datePicker.getDayOfMonth();
                String strDay;
                if (selectedDay >= 10) {
                    strDay = StringHelper.padNumber("", selectedDay);
                } else {
                    strDay = StringHelper.padNumber("0", selectedDay);
                }
                String strDate = datePicker.getYear() + "-" + strMonth + "-" + strDay;
                // onDateSetFunc must not be null; it is only invoked here, when the user sets a
                // date.
                onDateSetFunc.onDateSelected(strDate);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (Build.VERSION.SDK_INT >= 21) {
            // The preference is stored as a string with default "1"; a non-numeric value makes
            // parseInt throw before the dialog shows.
            int firstDayOfWeek = Integer.parseInt(sp.getString("prefFirstDayOfWeek", "1"));
            dp.getDatePicker().setFirstDayOfWeek(firstDayOfWeek);
        }
        dp.show();
    }
}
