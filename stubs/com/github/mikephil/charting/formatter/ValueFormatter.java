// Stand-in for MPAndroidChart's ValueFormatter (not served by the registry): turns a value into label text.
package com.github.mikephil.charting.formatter;

/**
 * Formats values for axis labels and value texts. The charts call {@link #a(float)}; subclasses
 * override either that or {@link #getFormattedValue(float)}.
 */
public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String a(float value) {
        return getFormattedValue(value);
    }
}
