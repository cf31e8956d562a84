/*
 * Receives a pie chart built by the chart helper and makes it the only child of the activity's
 * chart container.
 */
package app.project.listeners;

import com.github.mikephil.charting.charts.PieChart;
import app.chart2.PieChartHelper;
import com.dormevo.time.StatisticChartPieActivity;

public final class StatisticChartPieViewListener implements PieChartHelper.PieChartListener {

    public final StatisticChartPieActivity activity;

    public StatisticChartPieViewListener(StatisticChartPieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChartCreated(PieChart chartView) {
        // Clearing first keeps a single chart in the container each time a chart is rebuilt.
        activity.chartLayout.removeAllViews();
        activity.chartLayout.addView(chartView);
    }
}
