package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;

/**
 * Exact alarms from API 23: the alarm fires at its time even while the device idles (Doze).
 */
public final class ExactAlarmApi23 {

    private ExactAlarmApi23() {
    }

    public static void setExactAndAllowWhileIdle(AlarmManager alarmManager, int type, long triggerAtMillis,
            PendingIntent operation) {
        alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
    }
}
