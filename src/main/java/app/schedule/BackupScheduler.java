package app.schedule;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dormevo.backup.GoogleDriveBackupWorker;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Schedules the daily Google Drive backup as the unique periodic work
 * "google_drive_backup_periodic", first run at the next occurrence of the given time.
 */
public final class BackupScheduler {

    private BackupScheduler() {
    }

    /**
     * time is "HH:mm"; text that does not parse counts as 02:00. The work needs a connected
     * network and repeats every 24 hours; policy decides what happens to work already queued.
     */
    public static void schedule(Context context, String time, ExistingPeriodicWorkPolicy policy) {
        int hour = 2;
        int minute = 0;
        try {
            String[] parts = time.split(":");
            hour = Integer.parseInt(parts[0].trim());
            minute = Integer.parseInt(parts[1].trim());
        } catch (RuntimeException e) {
            hour = 2;
            minute = 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        long delay = next.getTimeInMillis() - now.getTimeInMillis();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(GoogleDriveBackupWorker.class,
                24, TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .addTag("google_drive_backup_periodic")
                .build();
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniquePeriodicWork("google_drive_backup_periodic", policy, request);
    }
}
