/*
 * Formats chart values as text by passing each value to DurationFormatter.formatDecimal with a
 * precision argument of 2.
 */
package app.punch;

import app.util.DurationFormatter;

public final class PercentValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    @Override
    public final String a(float f) {
        return DurationFormatter.formatDecimal(f, 2);
    }
}
