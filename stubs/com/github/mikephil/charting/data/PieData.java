// Stand-in for MPAndroidChart's PieData (not served by the registry): the one slice set of a pie chart.
package com.github.mikephil.charting.data;

/** Holds the pie's data set. */
public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(java.util.Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return i.isEmpty() ? null : i.get(0);
    }
}
