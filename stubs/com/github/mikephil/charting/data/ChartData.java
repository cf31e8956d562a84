// Stand-in for MPAndroidChart's ChartData (not served by the registry): the data sets of one chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets (i) of a chart and their joint x and y ranges.
 */
public class ChartData<T extends DataSet<? extends Entry>> {
    /**
     * Keeps the chart's data sets and reports their joint x and y ranges; each range getter reruns
     * calcMinMax on every set per call, unlike MPAndroidChart, which returns ranges cached when
     * data changes.
     */
    public final ArrayList<T> i = new ArrayList<>();

    public ChartData(List<T> dataSets) {
        if (dataSets != null) {
            i.addAll(dataSets);
        }
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        for (T set : dataSets) {
            i.add(set);
        }
    }

    public List<T> getDataSets() {
        return i;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : i) {
            count += set.entries.size();
        }
        return count;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : i) {
            set.calcMinMax();
            min = Math.min(min, set.yMin);
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : i) {
            set.calcMinMax();
            max = Math.max(max, set.yMax);
        }
        return max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : i) {
            set.calcMinMax();
            min = Math.min(min, set.xMin);
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : i) {
            set.calcMinMax();
            max = Math.max(max, set.xMax);
        }
        return max;
    }
}
