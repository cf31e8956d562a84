// Stand-in for MPAndroidChart's PieEntry (not served by the registry): a labelled slice value.
package com.github.mikephil.charting.data;

/**
 * A slice: its label and value; x is unused.
 */
public class PieEntry extends Entry {
    public final String label;

    public PieEntry(String label, float value) {
        super(0f, value);
        this.label = label;
    }

    public PieEntry(float value, String label) {
        this(label, value);
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return y;
    }
}
