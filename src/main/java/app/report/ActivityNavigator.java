package app.report;

import android.app.Activity;
import android.content.Intent;

import com.dormevo.time.OverTimeAddActivity;
import com.dormevo.time.bean.OverTime;

/** Starts the app's edit screens. */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /** Opens the overtime rule screen for overTime, or for a new rule when it is null. */
    public static void openOverTimeAdd(Activity activity, OverTime overTime) {
        Intent intent = new Intent(activity, OverTimeAddActivity.class);
        if (overTime != null) {
            intent.putExtra("bean", overTime);
        }
        activity.startActivity(intent);
    }
}
