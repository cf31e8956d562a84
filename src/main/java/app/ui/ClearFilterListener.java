/*
 * Click handler for the project filter row: it drops the activity's project filter and reloads, so
 * the next load builds its query without a project condition.
 */
package app.ui;

import android.view.View;

public final class ClearFilterListener implements View.OnClickListener {

    public final TimePickerFragment fragment;

    public ClearFilterListener(TimePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TimePickerFragment c = fragment;
        c.activity.project = null;
        c.loadTimes();
    }
}
