package timer;

import android.content.Context;
import android.content.Intent;

import com.dormevo.time.bean.TimerTime;

/**
 * Tells the app's open screens that the timer changed.
 */
public final class ReportRepository {

    private ReportRepository() {
    }

    /** Sends the in-app "broadcastPunch" broadcast carrying the timer as it is now. */
    public static void notifyTimerChanged(Context context, TimerTime timerTime) {
        Intent intent = new Intent("broadcastPunch");
        intent.putExtra("timerTime", timerTime);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
