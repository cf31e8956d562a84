/*
 * Puts a newly created bar chart into the statistics fragment's chart container.
 */
package app.ui;

import com.dormevo.time.view.StatisticAbstractFragment;
import com.dormevo.time.view.StatisticBarChartMileageFragment;

import app.chart2.BarChartHelper;

import com.github.mikephil.charting.charts.BarChart;

public final class ChartViewCallback implements BarChartHelper.BarChartListener {
    public final StatisticBarChartMileageFragment fragment;

    public ChartViewCallback(StatisticBarChartMileageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChartCreated(BarChart chartView) {
        StatisticAbstractFragment frag = fragment;
        // Clearing the container first leaves only the new chart, so creating a chart again does
        // not stack a second one beside the first.
        frag.chartLayout.removeAllViews();
        frag.chartLayout.addView(chartView);
    }
}
