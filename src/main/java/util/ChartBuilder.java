package util;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Chart building for the statistics screens: holds the listener that receives a built chart.
 */
public class ChartBuilder {

    /**
     * Told when a built chart is ready to be shown.
     */
    public interface OnChartReadyListener {
        void onChartReady(PieChart chart);
    }
}
