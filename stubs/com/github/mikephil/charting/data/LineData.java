// Stand-in for MPAndroidChart's LineData (not served by the registry): the lines of a line chart.
package com.github.mikephil.charting.data;

import java.util.List;

/** The line data sets of a line chart. */
public class LineData extends ChartData<LineDataSet> {
    public LineData(List<LineDataSet> dataSets) {
        super(dataSets);
    }

    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }
}
