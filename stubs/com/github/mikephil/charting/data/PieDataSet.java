// Stand-in for MPAndroidChart's PieDataSet (not served by the registry): the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * t = space between slices in pixels, u = how far a highlighted slice moves out in pixels,
 * x = value text color; k, v, w, z, A, B are kept as set.
 */
public class PieDataSet extends DataSet<PieEntry> {
    public boolean k;
    public int v;
    public int w;
    public float z;
    public float A;
    public float B;
    public float t;
    public float u;
    public int x = 0xFF000000;

    public PieDataSet(List<PieEntry> entries) {
        this(entries, "");
    }

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    public void f0(int value) {
        super.f0(value);
        x = value;
    }
}
