package com.dormevo.time;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.internal.ads.pp0;
import com.google.android.gms.internal.ads.tl0;

import f0.s;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import data.BackupHelper;

import app.core.TaskRunner;

import user.UserInfo;

import backup.BackupTask;

/**
 * Service that backs up the database to the last Google account signed in on the device; with no
 * account it skips the upload but still shows the notification.
 */
public class BackupService extends Service {

    public static final int DEFAULT_VALUE = 0;
    public BackupHelper backupHelper;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        backupHelper = new BackupHelper(this);
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        String comment = pp0.o();
        String backupName =
                "timesheet_" + UserInfo.getUserId() + "_auto_database.db";
        // The size is measured on this thread before the task is queued, so the value passed to
        // the task matches the database as it is at start time.
        long dataSize = tl0.s(tl0.u(comment), backupHelper.getDatabase());
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (signInAccount != null) {
            // A new single-thread executor is made on every start, so each start queues its own
            // upload task.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            BackupTask task = new BackupTask(this, signInAccount, backupName, dataSize);
            TaskRunner.execute(task, executor);
        }

        // On Android O and later a started service must call startForeground soon after start, and
        // the notification needs a channel first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelID = "Timesheet_channel_backup";
            NotificationChannel channel = new NotificationChannel(channelID, "Timesheet",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager)
                    getSystemService(Service.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            // FLAG_IMMUTABLE is required when targeting Android 12 and later; FLAG_UPDATE_CURRENT
            // keeps one intent for request code zero.
            PendingIntent contentIntent = PendingIntent.getActivity(this, DEFAULT_VALUE,
                    new Intent(this, MainActivity.class),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            s builder = new s(this, channelID);
            builder.r.icon = R.drawable.ic_notification;
            builder.m = g0.a_2.b(this, R.color.brand_color);
            builder.e = s.b(getString(R.string.prefAutoBackup));
            builder.i = false;
            builder.s = true;
            builder.g = contentIntent;
            Notification notification = builder.a();
            startForeground(1, notification);
        }
    }
}
