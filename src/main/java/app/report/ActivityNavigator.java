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

    /** Opens the client screen for client under the "bean" extra, or for a new client when it is null. */
    public static void openClientAdd(Activity activity, com.dormevo.time.bean.Client client) {
        Intent intent = new Intent(activity, com.dormevo.time.ClientAddActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (client != null) {
            intent.putExtra("bean", client);
        }
        activity.startActivity(intent);
    }
}
