/*
 * Redraws the bar chart whenever the switch flips. The new checked state is not passed on here.
 */
package app.project.listeners;

import android.widget.CompoundButton;

import com.dormevo.time.StatisticChartBarActivity;

public final class StatisticChartBarToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final StatisticChartBarActivity activity;

    public StatisticChartBarToggleListener(StatisticChartBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateChart();
    }
}
