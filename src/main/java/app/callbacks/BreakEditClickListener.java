/*
 * Opens the break editor for one break of a batch work-time entry when its row is clicked, passing
 * the activity's result launcher, the entry's Time, the break and its position.
 */
package app.callbacks;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.nav.IntentNavigator;

import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

public final class BreakEditClickListener implements View.OnClickListener {

    public final WorkTimeAddBatchActivity activity;
    public final TimeBreak breakItem;
    /**
     * Position of the break in the batch screen's list, fixed when the listener is created for a
     * row.
     */
    public final int position;

    public BreakEditClickListener(WorkTimeAddBatchActivity activity, TimeBreak breakItem, int position) {
        this.activity = activity;
        this.breakItem = breakItem;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        WorkTimeAddBatchActivity activity = this.activity;
        ActivityResultLauncher breakPickerLauncher = activity.breakPickerLauncher;
        Time time = activity.time;
        TimeBreak b = breakItem;
        int position = this.position;

        // Launched through the activity's breakPickerLauncher, so the editor's result is delivered
        // to that launcher's callback.
        IntentNavigator.launchTimeAddBreakForResult(
                activity, breakPickerLauncher, time, b, 0, position, 2);
    }
}
