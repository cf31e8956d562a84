// Stand-in for MPAndroidChart's LineDataSet (not served by the registry): entries drawn as a line.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * i = line width in pixels, x = circle radius in pixels, F = draw circles at the points;
 * B, v, u are kept as set; circleColors = the colours of the point circles.
 */
public class LineDataSet extends DataSet<Entry> {
    public float i = Utils.c(1f);
    public float x = Utils.c(4f);
    public float B = Utils.c(2f);
    public boolean F = true;
    public boolean v = true;
    public boolean u = true;
    public List<Integer> circleColors = new ArrayList<>();

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }
}
