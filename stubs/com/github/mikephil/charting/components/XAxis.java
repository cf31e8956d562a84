// Stand-in for MPAndroidChart's XAxis (not served by the registry): the horizontal axis.
package com.github.mikephil.charting.components;

/**
 * The x axis; G is the label position (kept as set, labels are drawn below the data).
 */
public class XAxis extends AxisBase {
    public int G;
}
