package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.dormevo.time.TimePickerActivity;

import dialogs.ReselectSpinner;

/**
 * Handles the period spinner on the time picker screen. A real selection parses the period type
 * from values at the chosen position and rebuilds the pager for it.
 */
public final class TimePickerItemSelectListener implements AdapterView.OnItemSelectedListener {

    private final TimePickerActivity activity;
    private final String[] values;

    public TimePickerItemSelectListener(TimePickerActivity activity, String[] values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A set reselectNotify marks this call as one to ignore. The flag is cleared here, so the
        // next selection is applied normally.
        if (((ReselectSpinner) parent).reselectNotify) {
            ((ReselectSpinner) parent).reselectNotify = false;
        } else {
            // values must hold integer text at every spinner position, or parseInt throws here.
            int newPeriodType = Integer.parseInt(values[position]);
            activity.periodType = newPeriodType;
            // Before the pager exists, only periodType changes. Once it exists, a fresh adapter
            // replaces the old one and the pager jumps to page 1000 without animation.
            if (activity.pager != null) {
                activity.pagerAdapter = activity.new PageAdapter(activity);
                activity.pager.setAdapter(activity.pagerAdapter);
                activity.pager.setCurrentItem(1000, false);
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
