/*
 * Chart listener that places a finished bar chart into the statistic fragment's chartContainer.
 */
package app.ui;

import chart.BarChartView;

import com.dormevo.time.view.StatisticAbstractFragment;
import com.dormevo.time.view.StatisticBarChartTimeFragment;

import app.chart2.BarChartHelper;

public final class BarChartViewCallback implements BarChartHelper.ChartListener {
    public final StatisticBarChartTimeFragment fragment;

    public BarChartViewCallback(StatisticBarChartTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChartReady(BarChartView chart) {
        StatisticAbstractFragment fragment = this.fragment;
        // Clearing first leaves the container with only the newest chart instead of stacking one
        // per callback.
        fragment.chartContainer.removeAllViews();
        fragment.chartContainer.addView(chart);
    }
}
