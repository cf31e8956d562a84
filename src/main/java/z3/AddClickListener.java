package z3;

import android.view.View;

import app.nav.IntentNavigator;

import com.dormevo.time.WorkTimeListNewActivity;

/**
 * Add button of the older time list screen: opens the editor for a new record; the list reloads
 * when it returns OK.
 */
public final class AddClickListener implements View.OnClickListener {

    public final WorkTimeListNewActivity activity;
    public final int kind;

    public AddClickListener(WorkTimeListNewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.launchWorkTimeAddForResult(activity, activity.addBatchLauncher, null);
    }
}
