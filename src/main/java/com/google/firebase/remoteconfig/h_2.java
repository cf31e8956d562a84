package com.google.firebase.remoteconfig;

import com.dormevo.time.view.StatisticPieChartFragment;
import com.github.mikephil.charting.charts.PieChart;

import app.chart2.PieChartHelper;

/**
 * Shows the client pie of a StatisticPieChartFragment once it is built, in place of the previous
 * chart.
 */
public final class h_2 implements PieChartHelper.PieChartListener {

    public final StatisticPieChartFragment fragment;

    public h_2(StatisticPieChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChartCreated(PieChart chart) {
        fragment.chartLayout.removeAllViews();
        fragment.chartLayout.addView(chart);
    }
}
