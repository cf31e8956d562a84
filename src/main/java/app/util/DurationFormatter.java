package app.util;

import android.content.Context;
import android.content.res.Resources;

import app.format.DecimalMath;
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

    /**
     * formatDecimal: the value as typed into an input, US separators, no grouping, at most three
     * decimals, so 12.5 gives "12.5" and parse reads it back.
     */
    public static String format(double value) {
        return formatDecimal(value);
    }

    public static String formatNumber(double value) {
        return formatDecimal(value);
    }

    public static String formatAmount(double value) {
        return formatDecimal(value);
    }

    public static String formatPercent(double value) {
        return formatDecimal(value);
    }

    /**
     * formatWithDigits with the value first: grouped, at most digits decimals.
     */
    public static String formatAmount(double value, int digits) {
        return formatWithDigits(digits, value);
    }

    /**
     * Whole minutes for a minutes input: 0 gives "" so the field shows its hint.
     */
    public static String formatMinutes(int minutes) {
        return formatNonZero(minutes);
    }

    /**
     * formatDecimal for an amount input, with 0 as "" so an unused field stays empty and shows its
     * hint.
     */
    public static String formatInput(double value) {
        return value == 0 ? "" : formatDecimal(value);
    }

    /**
     * formatTime: minutes in the hour display mode without resource labels.
     */
    public static String formatHour(int minutes, int timeDisplay) {
        return formatTime(minutes, timeDisplay);
    }

    /**
     * formatDuration: minutes in the hour display mode with the resource labels.
     */
    public static String formatHour(Resources resources, int minutes, int timeDisplay) {
        return formatDuration(resources, minutes, timeDisplay);
    }

    public static String formatHourText(Resources resources, int minutes, int timeDisplay) {
        return formatDuration(resources, minutes, timeDisplay);
    }

    /**
     * parseFloat: US separators, 0 for empty or unparsable text.
     */
    public static float parseNumber(String string) {
        return parseFloat(string);
    }

    /**
     * parseDouble: US separators, 0 for empty, "-" or unparsable text.
     */
    public static double parsePercent(String string) {
        return parseDouble(string);
    }

    /**
     * parseSignedInt: a whole number typed into a minutes or hours input, one leading "+"
     * allowed, 0 for empty or invalid text.
     */
    public static int parseMinutes(String string) {
        return parseSignedInt(string);
    }

    public static int toMinutes(String string) {
        return parseSignedInt(string);
    }

    public static int parseBreaks(String string) {
        return parseSignedInt(string);
    }

    public static int parseDuration(String string) {
        return parseSignedInt(string);
    }

    public static int parseHours(String string) {
        return parseSignedInt(string);
    }

    public static int toInt(String string) {
        return parseSignedInt(string);
    }

    /**
     * DecimalMath.round: half up to DecimalMath.scale decimals.
     */
    public static double round(double value) {
        return DecimalMath.round(value);
    }

    /**
     * DecimalMath.percentOf: percent of the amount, rounded half up to DecimalMath.scale decimals.
     */
    public static double percent(double amount, double percent) {
        return DecimalMath.percentOf(amount, percent);
    }

    /**
     * DecimalMath.subtract2: the difference, rounded half up to DecimalMath.scale decimals.
     */
    public static double subtract(double amount, double minus) {
        return DecimalMath.subtract2(amount, minus);
    }
}
