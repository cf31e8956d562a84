/*
 * Base for intent services that, on Android 8.0 (API 26) and later, promote themselves to
 * foreground as soon as they are created. Creation registers a notification channel, builds a
 * notification on it and passes it to startForeground, so subclasses only supply a worker name and
 * their intent handling.
 */
package com.dormevo.time.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.dormevo.time.R;

import androidx.core.app.NotificationCompat;

public abstract class BaseIntentService extends IntentService {

    protected BaseIntentService(String name) {
        super(name);
    }

    /**
     * Declared final, so subclasses cannot override it and every one of them gets this foreground
     * setup.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // Below API 26 nothing else happens here, and the service runs without a foreground
        // notification.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId;
            if (Build.VERSION.SDK_INT >= 26) {
                String CHANNEL_ID = "time_service_channel_id";
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_ID,
                        "Time Foreground Service",
                        NotificationManager.IMPORTANCE_HIGH);
                // This overrides the high importance passed to the constructor before
                // registration, so the channel is registered with IMPORTANCE_NONE.
                channel.setImportance(NotificationManager.IMPORTANCE_NONE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationManager.createNotificationChannel(channel);
                channelId = CHANNEL_ID;
            } else {
                channelId = "";
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setSmallIcon(R.drawable.app);
            builder.setCategory("service");
            Notification notification = builder.build();
            // The id 101 identifies this notification while the service stays in the foreground;
            // Android requires it to be nonzero.
            startForeground(101, notification);
        }
    }
}
