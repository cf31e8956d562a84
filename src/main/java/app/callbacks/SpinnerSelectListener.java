package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

/**
 * Period spinner of the statistics screens: a new selection sets the period type from the value
 * at the same position and rebuilds the pages.
 */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    public final StatisticsBaseActivity<?> activity;
    public final String[] values;

    public SpinnerSelectListener(StatisticsBaseActivity<?> activity, String[] values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int periodType = Integer.parseInt(values[position]);
        if (periodType != activity.periodType) {
            activity.periodType = periodType;
            activity.refreshData();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
