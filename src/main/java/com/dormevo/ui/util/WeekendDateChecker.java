/*
 * Tells whether a yyyy-MM-dd date string falls on a Saturday or Sunday. The Calendar and the
 * formatter are kept as fields and reused on each call, so calls on one instance must not overlap
 * across threads.
 */
package com.dormevo.ui.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import util.BillingLogger;

public final class WeekendDateChecker {

    public final Calendar calendar = Calendar.getInstance();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Any parse failure, including null input, is logged and counts as a weekday, so false also
     * covers bad input.
     */
    public final boolean isWeekend(String date) {
        try {
            calendar.setTime(dateFormat.parse(date));
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            // Check the day type using a switch statement
            switch (dayOfWeek) {
                case Calendar.SATURDAY:
                    return true; // Saturday is a weekend day
                case Calendar.SUNDAY:
                    return true; // Sunday is a weekend day
                case Calendar.MONDAY:
                case Calendar.TUESDAY:
                case Calendar.WEDNESDAY:
                case Calendar.THURSDAY:
                case Calendar.FRIDAY:
                    return false;
                // DAY_OF_WEEK is always 1 to 7, so this branch is not reached.
                default:
                    return false; // Default case
            }
        } catch (Exception e) {
            BillingLogger.logException(e);
            return false;
        }
    }
}
