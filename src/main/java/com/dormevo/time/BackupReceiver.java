/*
 * Runs one automatic backup when its broadcast arrives. It builds a dated database file name and
 * works out the next run as tomorrow at the saved time of day. When a Google account has signed
 * in, it hands both to BackupCallable on a one-off background thread.
 */
package com.dormevo.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.activity.z_2;

import app.date.DateUtils;
import app.project.listeners.BackupCallable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Tasks;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackupReceiver extends BroadcastReceiver {
    public static final int NO_FLAGS = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        String fE = formatter.format(new Date());

        String today = z_2.c();

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");

        // The yyyy_MM_dd pattern makes the name read
        // timesheet_<year>_<month>_<day>_auto_database.db, so backups made on the same day share
        // one name.
        String cD = sdf.format(c.getTime());

        String n = "timesheet_" + cD + "_auto_database.db";

        context.getResources();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String tomorrow = DateUtils.tomorrow(today);
        String t = prefs.getString("prefAutoBackupTime", "02:00");
        // The day after the value from z_2.c(), joined with the "HH:mm" time (default "02:00"),
        // becomes scheduledTime, which is passed on to BackupCallable.
        long scheduledTime = DateUtils.toEpochMillis(tomorrow, t);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Tasks.call(executor, new BackupCallable(context, account, n, scheduledTime));
            // shutdown lets the submitted task run to its end and then stops the thread; no
            // further tasks are accepted.
            executor.shutdown();
        }
    }
}
