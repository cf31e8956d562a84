// Stand-in for MPAndroidChart's Legend (not served by the registry): color keys of the data sets.
package com.github.mikephil.charting.components;

/**
 * The legend below the chart: g/h/i = horizontal/vertical alignment and orientation codes,
 * j = drawn inside the chart, v = wrap words; all kept as set, the keys are drawn in a row.
 */
public class Legend extends ComponentBase {
    public int g;
    public int h;
    public int i;
    public boolean j;
    public boolean v;
}
