package app.util;

import android.content.Context;
import android.content.res.Resources;

import app.format.NumberFormatUtils;

/**
 * NumberFormatUtils under the name many callers import it by. Its static methods are inherited
 * (formatDuration, formatTime, formatDecimal, parseFloat, ...); the methods below are the same
 * operations under the other names and argument orders those callers use.
 */
public final class DurationFormatter extends NumberFormatUtils {

    private DurationFormatter() {
    }

    /**
     * parseFloat: US separators, 0 for empty or unparsable text.
     */
    public static float parse(String string) {
        return parseFloat(string);
    }

    /**
     * parseFloat under the name the decimal and percentage inputs use.
     */
    public static float parseDecimal(String string) {
        return parseFloat(string);
    }

    public static float parseRateFloat(String string) {
        return parseFloat(string);
    }

    /**
     * parseDouble: US separators, 0 for empty, "-" or unparsable text.
     */
    public static double parseAmount(String string) {
        return parseDouble(string);
    }

    public static double parseRate(String string) {
        return parseDouble(string);
    }

    /**
     * formatWithDigits with the value first: grouped, at most digits decimals.
     */
    public static String format(double value, int digits) {
        return formatWithDigits(digits, value);
    }

    public static String formatNumber(double value, int digits) {
        return formatWithDigits(digits, value);
    }

    public static String formatDecimal(double value, int digits) {
        return formatWithDigits(digits, value);
    }

    /**
     * formatDuration: minutes shown in the hour display mode (0 "02:15", 1 "2.25", 3 hours and
     * minutes, else minutes) with the resource labels.
     */
    public static String format(Resources resources, int minutes, int timeDisplay) {
        return formatDuration(resources, minutes, timeDisplay);
    }

    public static String format(Context context, int minutes, int timeDisplay) {
        return formatDuration(context.getResources(), minutes, timeDisplay);
    }

    public static String formatHours(Resources resources, int minutes, int timeDisplay) {
        return formatDuration(resources, minutes, timeDisplay);
    }

    /**
     * formatTime: minutes in the hour display mode without resource labels.
     */
    public static String formatHours(int minutes, int timeDisplay) {
        return formatTime(minutes, timeDisplay);
    }
}
