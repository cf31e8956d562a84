/*
 * Any click on the attached view ends the list activity's context mode through exitContextMode,
 * and nothing else happens.
 */
package app.callbacks;

import android.view.View;

import com.dormevo.time.WorkTimeListActivity;

public final class WorkTimeListClickListener implements View.OnClickListener {

    public final WorkTimeListActivity activity;

    public WorkTimeListClickListener(WorkTimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitContextMode();
    }
}
