package app.ui;

import chart.LineChartView;

import com.dormevo.time.view.StatisticAbstractFragment;
import com.dormevo.time.view.StatisticLineChartFragment;
import com.google.android.material.internal.CheckableImageButton;

import helper.LineChartHelper;

/**
 * Shared callback: shows a line chart in a statistic fragment, or refreshes
 * the end icon of a text field, depending on the target it was built with.
 */
public final class ChartEndIconCallback
        implements LineChartHelper.ChartListener, CheckableImageButton.a_2 {
    public final Object target;

    public ChartEndIconCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onChartReady(LineChartView chart) {
        // Valid only when built with a StatisticLineChartFragment. For the text field target this
        // cast throws.
        StatisticAbstractFragment fragment = (StatisticLineChartFragment) target;
        fragment.chartContainer.removeAllViews();
        fragment.chartContainer.addView(chart);
    }

    @Override
    public void b() {
        // Valid only when built with the text field layout. A chart fragment target makes this
        // cast throw.
        com.google.android.material.textfield.a_2 layout =
                (com.google.android.material.textfield.a_2) target;
        CheckableImageButton endIcon = layout.g;
        v9.t_2.e(endIcon, layout.o, endIcon.getContentDescription());
    }
}
