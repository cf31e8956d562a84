// Stand-in for MPAndroidChart's BarDataSet (not served by the registry): entries drawn as bars.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * y = labels of the parts of stacked bars (legend keys), t = color of a highlighted bar.
 */
public class BarDataSet extends DataSet<BarEntry> {
    public String[] y = new String[0];
    public int t = 0xFF000000;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    public void calcMinMax() {
        super.calcMinMax();
        // Stacked bars span their negative and positive parts.
        for (BarEntry e : entries) {
            if (e.stack != null) {
                float neg = 0f;
                float pos = 0f;
                for (float v : e.stack) {
                    if (v < 0) {
                        neg += v;
                    } else {
                        pos += v;
                    }
                }
                yMin = Math.min(yMin, neg);
                yMax = Math.max(yMax, pos);
            }
        }
    }
}
