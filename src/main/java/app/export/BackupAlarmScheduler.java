/*
 * Schedules a wake-up alarm that broadcasts to BackupReceiver at a given wall-clock time, after
 * first cancelling any alarm already set for that same broadcast. The alarm is exact and is set
 * through the ExactAlarmApi23 or ExactAlarmLegacy helper, chosen by platform level.
 */
package app.export;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.dormevo.time.BackupReceiver;

import alarm.ExactAlarmApi23;
import alarm.ExactAlarmLegacy;

import java.text.SimpleDateFormat;

public final class BackupAlarmScheduler {
    public BackupAlarmScheduler() {
    }

    public static void scheduleBackup(Context context, long triggerTime) {
        // Cancelling needs a PendingIntent that matches the one used when scheduling, so this one
        // is built with the same receiver and request code -1 as the one set below. That removes
        // an earlier backup alarm, so repeated calls leave only one pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, -1, new Intent(context, BackupReceiver.class), 67108864 | 134217728);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Either lookup can come back null, and then the cancel step is skipped instead of
        // failing.
        if (pendingIntent != null && alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        simpleDateFormat.format(Long.valueOf(triggerTime));
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, -1, new Intent(context, BackupReceiver.class), 67108864 | 134217728);
        AlarmManager alarmManager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 31 an exact alarm is set only if the app may schedule exact alarms. Otherwise
        // no alarm is set, and the Google Drive auto-backup preference is turned off instead.
        if (Build.VERSION.SDK_INT >= 31) {
            if (alarmManager1.canScheduleExactAlarms()) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // RTC_WAKEUP reads triggerTime as wall-clock milliseconds since the epoch, and
                    // wakes the device if it is asleep.
                    ExactAlarmApi23.setExactAndAllowWhileIdle(alarmManager1, AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent1);
                } else {
                    ExactAlarmLegacy.setExact(alarmManager1, AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent1);
                }
            } else {
                context.getResources();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("prefAutoBackupGoogleDrive", false);
                // commit writes synchronously, so the preference is already off when this method
                // returns.
                editor.commit();
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            // canScheduleExactAlarms exists only from API 31, so older levels set the alarm
            // without that check.
            ExactAlarmApi23.setExactAndAllowWhileIdle(alarmManager1, AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent1);
        } else {
            ExactAlarmLegacy.setExact(alarmManager1, AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent1);
        }
    }
}
