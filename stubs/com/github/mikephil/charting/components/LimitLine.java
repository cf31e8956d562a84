// Stand-in for MPAndroidChart's LimitLine (not served by the registry): a labelled horizontal line.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * A line at a value of an axis: g = line width in pixels, k = dash effect (or null), e = color of
 * line and label.
 */
public class LimitLine extends ComponentBase {
    public final String label;
    public final float value;
    public float g = 2f;
    public DashPathEffect k;

    public LimitLine(String label, float value) {
        this.label = label;
        this.value = value;
        this.e = 0xFFED5B5B;
    }
}
