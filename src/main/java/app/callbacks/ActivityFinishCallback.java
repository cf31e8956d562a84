/*
 * Back-press handler that closes its host screen with RESULT_OK and an empty result Intent. The
 * host type depends on kind: 0 means a CalendarWeekActivity, and any other value means a
 * WorkTimeListActivity. onBack always returns true, so the press counts as handled.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.dormevo.time.CalendarWeekActivity;
import com.dormevo.time.WorkTimeListActivity;

import ui.BackHandler;
import com.dormevo.nonsync.BaseActivity;

public final class ActivityFinishCallback implements BackHandler.Callback {

    private final int kind;
    private final BaseActivity host;

    public ActivityFinishCallback(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public boolean onBack() {
        switch (kind) {
            case 0 -> {
                // The cast follows kind, so a host of the other type throws ClassCastException
                // here.
                CalendarWeekActivity activity = (CalendarWeekActivity) host;
                int zero = CalendarWeekActivity.DEFAULT_VALUE;
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
                return true;
            }
            default -> {
                WorkTimeListActivity activity = (WorkTimeListActivity) host;
                int zero = WorkTimeListActivity.DEFAULT_POSITION;
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
                return true;
            }
        }
    }
}
