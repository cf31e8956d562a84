/*
 * Pie chart that adds nothing to BasePieChart and accepts the statistic view's reset listener as
 * its chart listener.
 */
package app.export;

import android.content.Context;

import app.project.listeners.StatisticChartPieViewResetListener;

/**
 * Pie chart with the default setup.
 *
 */
public final class SimplePieChart extends BasePieChart {

    public SimplePieChart(Context context, StatisticChartPieViewResetListener listener) {
        super(context, listener);
    }

}
