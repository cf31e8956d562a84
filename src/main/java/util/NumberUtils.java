package util;

import app.format.NumberFormatUtils;
import app.util.DurationFormatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number text for the edit screens: parsing typed values (US separators, 0 for empty or bad text)
 * and writing values back into input fields in the same form, so they parse again.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static String formatInt(int value) {
        return String.valueOf(value);
    }

    /** Up to three decimals, no grouping, e.g. 12.5 gives "12.5" and 3.0 gives "3". */
    public static String formatNumber(double value) {
        return NumberFormatUtils.formatDecimal(value);
    }

    /** At most {@code digits} decimals, no grouping. */
    public static String formatDecimal(double value, int digits) {
        DecimalFormat format = new DecimalFormat("###0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setMaximumFractionDigits(digits);
        return format.format(value);
    }

    /** A percentage value as typed, e.g. 7.25 gives "7.25". */
    public static String formatPercent(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    public static double parseDouble(String text) {
        return NumberFormatUtils.parseDouble(text);
    }

    public static float parseFloat(String text) {
        return NumberFormatUtils.parseFloat(text);
    }

    public static int parseInt(String text) {
        return NumberFormatUtils.parseInt(text);
    }

    public static int toInt(String text) {
        return DurationFormatter.toInt(text);
    }
}
