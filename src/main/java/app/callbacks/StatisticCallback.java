package app.callbacks;

import util.blocking.BlockingExecutor;
import com.github.mikephil.charting.charts.PieChart;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.HomeActivity;
import com.dormevo.time.view.StatisticAbstractFragment;
import com.dormevo.time.view.StatisticPieChartFragment;

import dialogs.ExitDialog;
import tasks.TaskHolder;
import util.ChartBuilder;

/**
 * Callback for three interfaces, each used with its own kind of {@link #target}:
 *
 * <ul>
 *   <li>{@link #onChartReady(PieChart)} shows a built chart on a
 *       {@link com.dormevo.time.view.StatisticPieChartFragment}.</li>
 *   <li>{@link #get()} runs the task of a {@link TaskHolder} and returns null.</li>
 *   <li>{@link #onExit()} sets the app flag and finishes the home activity.</li>
 * </ul>
 */
public final class StatisticCallback implements
        ExitDialog.OnExitListener,
        BlockingExecutor.Supplier,
        ChartBuilder.OnChartReadyListener {
    /**
     * The runtime type of the target decides which method may be called; any other method throws
     * ClassCastException on its cast.
     */
    public final Object target;

    public StatisticCallback(Object obj) {
        this.target = obj;
    }

    // Bound to StatisticPieChartFragment.
    @Override
    public void onChartReady(PieChart chartView) {
        StatisticAbstractFragment
                statisticPieChartFragment = (StatisticPieChartFragment) target;
        // The old chart is removed first so that only the new one is shown.
        statisticPieChartFragment.chartLayout.removeAllViews();
        statisticPieChartFragment.chartLayout.addView(chartView);
    }

    // Bound to TaskHolder.
    @Override
    public Object get() {
        ((TaskHolder) target).task.execute();
        // Always null; the call is used only for the task it runs.
        return null;
    }

    // Bound to HomeActivity.ExitHandler.
    @Override
    public void onExit() {
        HomeActivity.ExitHandler handler =
                (HomeActivity.ExitHandler) target;
        // The flag is set before finishing the home activity.
        FinanceApp.enabled = true;
        handler.homeActivity.finish();
    }
}
