/*
 * Places a finished pie chart into the statistic fragment's chartContainer, replacing whatever the
 * container held.
 */
package app.ui;

import chart.PieChartView;

import com.dormevo.time.view.StatisticAbstractFragment;
import com.dormevo.time.view.StatisticPieChartFragment;

import helper.PieChartHelper;

public final class PieChartViewCallback implements PieChartHelper.ChartListener, q9.g_2.d_2 {
    public final Object target;

    public PieChartViewCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onChartReady(PieChartView chart) {
        // The target must be a StatisticPieChartFragment for this callback, or the cast fails.
        StatisticAbstractFragment fragment = (StatisticPieChartFragment) target;
        fragment.chartContainer.removeAllViews();
        fragment.chartContainer.addView(chart);
    }
}
