// Stand-in for MPAndroidChart's BarData (not served by the registry): the bar sets of a bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

/** The bar data sets of a bar chart; bars are barWidth wide in x units. */
public class BarData extends ChartData<BarDataSet> {
    public float barWidth = 0.85f;

    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
