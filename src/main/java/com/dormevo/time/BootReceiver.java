/*
 * Re-arms the Google Drive auto-backup alarm after boot, only when auto-backup is enabled and a
 * signed-in account exists.
 */
package com.dormevo.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ba.Clock;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInHelper;
import com.google.android.gms.internal.ads.TimeUtils;

import app.export.BackupAlarmScheduler;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		
		// Any other broadcast action is ignored.
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			context.getResources();
			SharedPreferences mPrefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			// An absent preference reads as false, so no alarm is set.
			boolean autoBackup = mPrefs.getBoolean(
					"prefAutoBackupGoogleDrive", false);
			if (autoBackup) {
				GoogleSignInAccount account = GoogleSignInHelper
						.getSignedInAccount(context);
				// Without an account nothing is scheduled.
				if (account != null) {
					String autoBackupTimeString = mPrefs.getString(
							"prefAutoBackupTime", "02:00");
					// The stored time, default "02:00", and the current clock reading give the
					// next trigger time for the scheduler.
					long nextTime = TimeUtils.computeNextTime(Clock.now(),
							autoBackupTimeString);
					BackupAlarmScheduler.scheduleBackup(context, nextTime);
				}
			}
		}
	}
	
}
