/*
 * Builds and posts the ongoing timer notification. updateNotification fills a RemoteViews layout
 * through TimerWidgetHelper and picks a 12- or 24-hour time pattern. Going by timerState in the
 * "time.punch" preferences, it posts notification id 1 as running (1) or paused (2), or cancels it
 * (0). createNotification supplies the notification itself: it creates the channel on Android O
 * and later and attaches a tap intent that opens HomeActivity on a rebuilt back stack.
 */
package app.punch;

import ads_mobile_sdk.s8_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.net.compat.v3_2;

import com.dormevo.time.HomeActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.TimerTime;

import java.util.ArrayList;

import timer.TimerWidgetHelper;

public final class TimerNotifications {
    public static Notification createNotification(Context context, RemoteViews remoteView, long when) {
        NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. The channel is registered on every call, and
        // registering an existing id again does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelFactory.createChannel();

            v3_2.c(channel);
            s8_2.b(channel);
            NotificationLightUtil.disableLights(channel);
            NotificationVibrationUtil.disableVibration(channel);
            n.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "dormevo_times_channel");
        builder.setColor(context.getColor(R.color.notification_icon));
        builder.setContentTitle(context.getString(R.string.app_name));
        // when is set to the timer's first start but is hidden by setShowWhen(false).
        builder.setWhen(when);
        builder.setShowWhen(false);
        builder.setTicker(context.getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        // Ongoing, so the user cannot swipe the notification away.
        builder.setOngoing(true);
        // The same RemoteViews serves as both the collapsed and the expanded content.
        builder.setCustomContentView(remoteView);
        builder.setCustomBigContentView(remoteView);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // A pattern made of a single 0 ms delay with no vibration segment.
        builder.setVibrate(new long[]{0L});
        // No sound, default stream, sonification/notification audio attributes.
        builder.setSound(null);

        Intent intent = new Intent(context, HomeActivity.class);
        // Back stack: parent activities of HomeActivity, then HomeActivity itself
        ArrayList<Intent> intents = new ArrayList<>();
        ComponentName component = new ComponentName(context, HomeActivity.class);
        // size is 0 here, so each parent is inserted at the front. If HomeActivity's parent is A
        // and A's parent is B, the list becomes [B, A], and appending HomeActivity gives [B, A,
        // HomeActivity].
        int size = intents.size();
        try {
            for (Intent parent = NavUtils.getParentActivityIntent(context, component); parent != null; parent = NavUtils.getParentActivityIntent(context,
                    parent.getComponent())) {
                intents.add(size, parent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A parent named in the manifest metadata that cannot be resolved is rethrown as
            // IllegalArgumentException.
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
        intents.add(intent);
        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intentArray = intents.toArray(new Intent[0]);
        // Only the root intent gets the task flags, so a tap replaces any existing task with this
        // stack, placed above the home screen.
        intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates; API 31
        // and later require an explicit mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, intentArray,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    public static void updateNotification(Context context, TimerTime timerTime) {

        RemoteViews bigContentView = new RemoteViews(context.getPackageName(),
                R.layout.widget_timer_notification);
        TimerWidgetHelper.setupViews(context, bigContentView, true);
        SharedPreferences timerPrefs = context.getSharedPreferences("time.punch",
                Context.MODE_PRIVATE);
        context.getResources();
        PreferenceManager.getDefaultSharedPreferences(context);
        context.getResources();

        String timeFormat;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // prefTimeFormat false (the default) selects the 12-hour "h:mm a" pattern; true selects
        // the 24-hour "HH:mm" pattern.
        if (!pref.getBoolean("prefTimeFormat", false)) {
            timeFormat = "h:mm a";
        } else {
            timeFormat = "HH:mm";
        }

        TimerWidgetHelper.applyColors(context, bigContentView);

        // States 1 and 2 both post under id 1, so each update replaces the previous notification
        // instead of adding one. Any state other than 0, 1 or 2 leaves the notification as it is.
        if (timerPrefs.getInt("timerState", 0) == 1) {
            TimerWidgetHelper.showRunningTimer(bigContentView, timerTime, timeFormat);
            Notification mNotification = TimerNotifications.createNotification(context, bigContentView, timerTime
                    .getTimeFirstStart());
            NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(context);
            mNotifyMgr.notify(1, mNotification);

        } else if (timerPrefs.getInt("timerState", 0) == 2) {
            TimerWidgetHelper.showPausedTimer(bigContentView, timerTime, timeFormat);
            Notification mNotification = TimerNotifications.createNotification(context, bigContentView, timerTime
                    .getTimeFirstStart());
            // The paused notification also sets FLAG_ONGOING_EVENT and FLAG_NO_CLEAR directly on
            // its flags, so clear-all does not remove it.
            mNotification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(context);
            mNotifyMgr.notify(1, mNotification);

        } else if (timerPrefs.getInt("timerState", 0) == 0) {
            // State 0 removes the notification posted under id 1.
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.cancel(1);
        }
    }
}
