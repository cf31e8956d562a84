package text;

import app.format.NumberFormatUtils;

/**
 * Text of the number inputs and address lines: null to "", numbers typed with US separators.
 */
public final class StringCleaner {
    private StringCleaner() {
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * The value as typed into an input: no grouping, at most three decimals.
     */
    public static String format(double value) {
        return NumberFormatUtils.formatDecimal(value);
    }

    public static String formatNumber(double value) {
        return NumberFormatUtils.formatDecimal(value);
    }

    /**
     * The typed number; 0 for empty or unparsable text.
     */
    public static float parseNumber(String text) {
        return NumberFormatUtils.parseFloat(text);
    }

    public static float parseAmount(String text) {
        return NumberFormatUtils.parseFloat(text);
    }
}
