/*
 * Builds and posts the ongoing timer notification that mirrors the punch state. updateNotification
 * fills a custom RemoteViews layout with the project name and, through TimerWidgetHelper, the
 * running or paused timer, then posts it as notification id 1 using buildNotification. In the idle
 * state it cancels id 1 instead. buildNotification makes sure a silent channel exists on API 26
 * and later, and sets a content intent that opens MainActivity on top of its declared parent
 * activities.
 */
package app.export;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.dormevo.time.MainActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.TimerTime;

import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import f0.b_2;
import timer.TimerWidgetHelper;

import java.util.ArrayList;

public final class PunchNotifier {
    /**
     * j becomes the notification's when timestamp, although setShowWhen(false) keeps it from being
     * displayed.
     */
    public static Notification buildNotification(Context context, RemoteViews remoteViews, long j) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel is created on every call; sound, lights and vibration are turned off so
            // it appears without alerting.
            NotificationChannel notificationChannel = new NotificationChannel("dormevo_times_channel", "Timesheet Notifications", 4);
            notificationChannel.setDescription("no sound");
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "dormevo_times_channel");
        notificationBuilder.setColor(b_2.getColor(context, R.color.seed));
        notificationBuilder.setContentText(context.getString(R.string.app_name));
        notificationBuilder.setWhen(j);
        notificationBuilder.setShowWhen(false);
        String string2 = context.getString(R.string.app_name);
        notificationBuilder.setTicker(string2);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        // The decorated style places the custom layout inside the system's standard header; the
        // same views are used for the collapsed and the expanded form.
        NotificationCompat.Style notificationTextStyle = new NotificationCompat.DecoratedCustomViewStyle();
        notificationBuilder.setStyle(notificationTextStyle);
        // Marked ongoing so it stays up while the timer is shown.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setCustomContentView(remoteViews);
        notificationBuilder.setCustomBigContentView(remoteViews);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // The zero vibration pattern, no sound and default stream keep the notification silent on
        // versions that ignore channel settings; setSound(null) also sets the sonification /
        // notification audio attributes.
        long[] jArr = {0};
        notificationBuilder.setVibrate(jArr);
        notificationBuilder.setSound(null);
        Intent intent = new Intent(context, MainActivity.class);
        // Builds the activity stack: every parent is inserted at the same index, so each higher
        // ancestor lands in front of the previous one, giving root first and MainActivity last.
        ArrayList arrayList = new ArrayList();
        ComponentName componentName = new ComponentName(context, MainActivity.class);
        int size = arrayList.size();
        try {
            // Add the parent activities of MainActivity in front of it
            Intent parentIntent = NavUtils.getParentActivityIntent(context, componentName);
            while (parentIntent != null) {
                arrayList.add(size, parentIntent);
                parentIntent = NavUtils.getParentActivityIntent(context, parentIntent.getComponent());
            }
            arrayList.add(intent);
            if (arrayList.isEmpty()) {
                throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
            }
            Intent[] intentArr = (Intent[]) arrayList.toArray(new Intent[0]);
            // Launch flags are added to a copy of the root intent, the first one in the stack.
            intentArr[0] = new Intent(intentArr[0]).addFlags(268484608);
            notificationBuilder.setContentIntent(PendingIntent.getActivities(context, 0, intentArr, 201326592, null));
            return notificationBuilder.build();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Rebuilds the whole notification from the stored timer on each call, choosing the time format
     * from prefTimeFormat in the same way as the punch card.
     */
    public static void updateNotification(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_timer_notification);
        TimerWidgetHelper.setupViews(context, remoteViews, true);
        PunchStore punchStore = new PunchStore(context);
        context.getResources();
        String str = !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefTimeFormat", false) ? "h:mm a" : "HH:mm";
        TimerTime timerTime = punchStore.getTimerTime();
        String punchProjectName = punchStore.getPunchProjectName();
        if (TextUtils.isEmpty(punchProjectName)) {
            punchProjectName = context.getString(R.string.projectName);
        }
        // The project label is always visible, showing the projectName placeholder when no project
        // is stored.
        remoteViews.setViewVisibility(R.id.tvProject, 0);
        remoteViews.setTextViewText(R.id.tvProject, punchProjectName);
        // States 1 and 2 post id 1, which replaces any earlier notification; state 0 cancels it,
        // and any other state leaves it unchanged.
        if (timerTime.getPunchState() == 1) {
            TimerWidgetHelper.showRunningTimer(remoteViews, timerTime, str);
            // The punch start time is used as the notification's when value.
            Notification buildNotification = buildNotification(context, remoteViews, timerTime.getTimeStart());
            NotificationManagerCompat.from(context).notify(1, buildNotification);
        } else if (timerTime.getPunchState() == 2) {
            TimerWidgetHelper.showPausedTimer(remoteViews, timerTime, str);
            Notification buildNotification2 = buildNotification(context, remoteViews, timerTime.getTimeStart());
            // The extra flags are ORed into the built Notification, so only the paused
            // notification carries them.
            buildNotification2.flags |= 34;
            NotificationManagerCompat.from(context).notify(1, buildNotification2);
        } else if (timerTime.getPunchState() == 0) {
            ((NotificationManager) context.getSystemService("notification")).cancel(1);
        }
    }
}
