/*
 * Builds a dated backup file name and a long value from the stored backup time. If a Google
 * account is signed in, it hands both to BackupCallable on a one-off background thread. On Android
 * O and later it then shows a silent notification that opens MainActivity and moves the service to
 * the foreground.
 */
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
import com.google.android.gms.tasks.Tasks;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.prefs.PrefHelper;
import app.project.listeners.BackupCallable;

public class BackupService extends Service {

    /**
     * Used as the request code of the notification's PendingIntent.
     */
    public static final int DEFAULT_VALUE = 0;
    public PrefHelper backupHelper;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public final void onCreate() {
        // The Service lifecycle runs onCreate before any onStart, so backupHelper is ready when
        // onStart reads the backup time.
        backupHelper = new PrefHelper(this);
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        String comment = pp0.o();
        // Locale.US keeps the digits ASCII, and the name has the form
        // timesheet_YYYY_MM_DD_auto_database.db, so every start on the same day yields the same
        // name.
        String backupName =
                "timesheet_" + new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(new Date())
                        + "_auto_database.db";
        // The next backup is due tomorrow at the stored backup time ("02:00" by default), as in
        // BackupReceiver; the task schedules it after a successful upload.
        long dataSize = tl0.s(tl0.u(comment), backupHelper.getBackupTime());
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(this);
        // With no signed-in account nothing is uploaded, but the notification below is still
        // shown.
        if (signInAccount != null) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            BackupCallable task = new BackupCallable(this, signInAccount, backupName, dataSize);
            Tasks.call(executor, task);
            // shutdown lets the submitted task finish and then ends the thread; the returned Task
            // is not awaited, so onStart returns at once.
            executor.shutdown();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelID = "Timesheet_channel_backup";
            NotificationChannel channel = new NotificationChannel(channelID, "Timesheet",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager)
                    getSystemService(Service.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            PendingIntent contentIntent = PendingIntent.getActivity(this, DEFAULT_VALUE,
                    new Intent(this, MainActivity.class),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelID);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(ContextCompat.getColor(this, R.color.brand_color));
            builder.setContentTitle(getString(R.string.prefAutoBackup));
            builder.setShowWhen(false);
            builder.setSilent(true);
            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();
            // The fixed id 1 means a repeated start replaces the same notification rather than
            // adding another.
            startForeground(1, notification);
        }
    }
}
