/*
 * Schedules and cancels exact wake-up alarms that start a service for a work spec id, keyed by an
 * integer system id stored per work spec id. setAlarm looks the id up through the work database.
 * An existing id is reused after its old alarm is cancelled; otherwise a fresh id is drawn from
 * IdGenerator and stored, then setExactAlarm registers the alarm. The system id is also the
 * PendingIntent request code, so cancelAlarm and setExactAlarm must receive the same id and work
 * spec id to address one alarm.
 */
package alarm.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;
import androidx.work.k_2;

import work.WorkRequestInfo;

import model.SystemIdInfo;
import model.SystemIdInfoDao;

import app.workprogress.IdGenerator;

public final class AlarmHelper {
    /**
     * RTC_WAKEUP: triggerAtMillis is wall-clock time in epoch milliseconds, and the alarm wakes
     * the device.
     */
    public static final int ALARM_TYPE = AlarmManager.RTC_WAKEUP;

    static {
        k_2.e("Alarms");
    }

    public static void cancelAlarm(Context context, int systemId, String workSpecId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // FLAG_NO_CREATE, plus FLAG_IMMUTABLE from API 23
        PendingIntent pendingIntent = PendingIntent.getService(context, systemId, androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId), Build.VERSION.SDK_INT >= 23 ? 603979776 : 536870912);
        // Without a PendingIntent or an alarm service the method returns silently and cancels
        // nothing.
        if (pendingIntent == null || alarmManager == null) {
            return;
        }
        k_2 logger = k_2.c();
        String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, Integer.valueOf(systemId));
        logger.a();
        alarmManager.cancel(pendingIntent);
    }

    public static void setAlarm(Context context, WorkRequestInfo workRequestInfo, String workSpecId, long triggerAtMillis) {
        WorkDatabase workDatabase = workRequestInfo.workDatabase;
        SystemIdInfoDao dao = (SystemIdInfoDao) workDatabase.k();
        SystemIdInfo systemIdInfo = dao.getSystemIdInfo(workSpecId);
        if (systemIdInfo != null) {
            int systemId = systemIdInfo.systemId;
            // The earlier alarm under this id is removed before the new trigger time is set.
            cancelAlarm(context, systemId, workSpecId);
            setExactAlarm(context, workSpecId, systemId, triggerAtMillis);
            return;
        }
        IdGenerator idGenerator = new IdGenerator(workDatabase);
        int alarmId;
        // Locking on IdGenerator.class serializes nextId calls made through this path.
        synchronized (IdGenerator.class) {
            alarmId = idGenerator.nextId("next_alarm_manager_id");
        }
        // The mapping is stored before the alarm is set, so later calls for this work spec id take
        // the reuse branch above.
        dao.insertSystemIdInfo(new SystemIdInfo(workSpecId, alarmId));
        setExactAlarm(context, workSpecId, alarmId, triggerAtMillis);
    }

    public static void setExactAlarm(Context context, String workSpecId, int systemId, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE from API 23
        int flags = 134217728;
        if (Build.VERSION.SDK_INT >= 23) {
            flags = 201326592;
        }
        PendingIntent pendingIntent = PendingIntent.getService(context, systemId, androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId), flags);
        // Without an alarm service nothing is scheduled and the caller is not told.
        if (alarmManager != null) {
            alarmManager.setExact(ALARM_TYPE, triggerAtMillis, pendingIntent);
        }
    }
}
