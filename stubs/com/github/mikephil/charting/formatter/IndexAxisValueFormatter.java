// Stand-in for MPAndroidChart's IndexAxisValueFormatter (not served by the registry): labels by index.
package com.github.mikephil.charting.formatter;

/**
 * Shows the label at the index the axis value rounds to, or nothing outside the labels.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
    public final String[] labels;

    public IndexAxisValueFormatter(String[] labels) {
        this.labels = labels == null ? new String[0] : labels;
    }

    @Override
    public String a(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= labels.length || index != (int) value && Math.abs(value - index) > 0.01f) {
            return "";
        }
        return labels[index];
    }
}
