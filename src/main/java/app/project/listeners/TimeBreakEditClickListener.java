/*
 * Opens the break editor for one break of the batch time entry when its row is clicked. It passes
 * the batch entry's current time, the break and its list position.
 */
package app.project.listeners;

import android.view.View;

import app.export.Navigator;
import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.TimeBreak;

public final class TimeBreakEditClickListener implements View.OnClickListener {

    public final WorkTimeAddBatchActivity activity;
    public final TimeBreak timeBreak;
    public final int position;

    public TimeBreakEditClickListener(WorkTimeAddBatchActivity activity, TimeBreak timeBreak, int position) {
        this.activity = activity;
        this.timeBreak = timeBreak;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, because the break and its position are fixed when the
        // listener is created for the row.
        Navigator.openTimeBreakAdd(activity, activity.time, timeBreak, 0, position, 2);
    }
}
