/*
 * Reschedules the automatic Google Drive backup when the exact-alarm permission state changes.
 * This happens on API 31 and later, once exact alarms are allowed, the backup preference is on and
 * a Google account has signed in. The next backup time is then worked out from the saved time of
 * day and handed to BackupAlarmScheduler.
 */
package com.dormevo.time;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import app.export.BackupAlarmScheduler;

import ba.Clock;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.internal.ads.TimeUtils;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED.equals(intent.getAction())) {
            // Only API 31 and later go on. Older versions ignore this broadcast.
            if (Build.VERSION.SDK_INT >= 31) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                // canScheduleExactAlarms exists only from API 31, which the version check above
                // ensures; if the permission was revoked, nothing is scheduled.
                if (alarmManager.canScheduleExactAlarms()) {

                    context.getResources();

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

                    // The default is false, so a missing preference leaves the backup unscheduled.
                    if ( prefs.getBoolean("prefAutoBackupGoogleDrive", false)) {

                        // This is null when no account has signed in on this device, and then no
                        // alarm is set.
                        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);

                        if (account != null) {
                            // The time defaults to "02:00". BootReceiver and BackupReceiver read
                            // the same key and default; as BootReceiver, the next occurrence is
                            // taken (tomorrow once today's time has passed).
                            String t = prefs.getString("prefAutoBackupTime", "02:00");
                            long scheduledTime = TimeUtils.computeNextTime(Clock.now(), t);
                            BackupAlarmScheduler.scheduleBackup(context, scheduledTime);
                        }
                    }
                }
            }
        }
    }
}
