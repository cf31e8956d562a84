package com.google.firebase.remoteconfig;

import com.dormevo.time.view.StatisticPieChartFragment;
import com.github.mikephil.charting.charts.PieChart;

import app.chart2.PieChartHelper;

/**
 * Shows the tag pie of a StatisticPieChartFragment once it is built, in place of the previous
 * chart.
 */
public final class i_2 implements PieChartHelper.PieChartListener {

    public final StatisticPieChartFragment fragment;

    public i_2(StatisticPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChartCreated(PieChart chart) {
        fragment.chartLayout.removeAllViews();
        fragment.chartLayout.addView(chart);
    }
}
