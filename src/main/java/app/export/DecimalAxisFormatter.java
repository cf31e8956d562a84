/*
 * Chart value formatter that renders each value with two decimal digits through NumberFormatUtils.
 */
package app.export;

import com.github.mikephil.charting.formatter.ValueFormatter;

import app.format.NumberFormatUtils;

/**
 * Formats values with two decimal digits.
 */
public final class DecimalAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return NumberFormatUtils.formatWithDigits(2, value);
    }
}
