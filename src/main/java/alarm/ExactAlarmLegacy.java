package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;

/**
 * Exact alarms below API 23, where there is no idle mode to allow for.
 */
public final class ExactAlarmLegacy {

    private ExactAlarmLegacy() {
    }

    public static void setExact(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        alarmManager.setExact(type, triggerAtMillis, operation);
    }
}
