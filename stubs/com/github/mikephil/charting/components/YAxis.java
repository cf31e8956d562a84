// Stand-in for MPAndroidChart's YAxis (not served by the registry): a vertical axis.
package com.github.mikephil.charting.components;

/**
 * A y axis; G is kept as set, spaceTop is the room above the largest value in percent of the range.
 */
public class YAxis extends AxisBase {
    public boolean G = true;
    public float spaceTop = 10f;

    /** Sets the room above the largest value, in percent of the range. */
    public void i(float percent) {
        spaceTop = percent;
    }
}
