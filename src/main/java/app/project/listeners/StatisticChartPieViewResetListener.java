/*
 * Places a freshly built pie chart in the activity's chart container in place of whatever chart
 * was there before.
 */
package app.project.listeners;

import com.github.mikephil.charting.charts.PieChart;
import app.chart2.PieChartHelper;
import com.dormevo.time.StatisticChartPieActivity;

public final class StatisticChartPieViewResetListener implements PieChartHelper.PieChartListener {

    public final StatisticChartPieActivity activity;

    public StatisticChartPieViewResetListener(StatisticChartPieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChartCreated(PieChart chartView) {
        // Removing all views before adding prevents the old and new charts from stacking.
        activity.chartLayout.removeAllViews();
        activity.chartLayout.addView(chartView);
    }
}
