package app.ui;

import chart.ChartView;

import com.dormevo.time.view.StatisticAbstractFragment;
import com.dormevo.time.view.StatisticBarChartMileageFragment;

import display.ChartBuilder;

/**
 * Replaces any previous chart, so the layout holds only the newest chart view.
 */
public final class ChartViewCallback implements ChartBuilder.ChartListener {
    public final StatisticBarChartMileageFragment fragment;

    public ChartViewCallback(StatisticBarChartMileageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChartCreated(ChartView chartView) {
        StatisticAbstractFragment frag = fragment;
        frag.chartLayout.removeAllViews();
        frag.chartLayout.addView(chartView);
    }
}
