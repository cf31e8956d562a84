package app.punch;

import ads_mobile_sdk.s8_2;
import ads_mobile_sdk.vx;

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

import app.net.compat.v3_2;

import com.dormevo.time.HomeActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.TimerTime;

import java.util.ArrayList;

public final class TimerNotifications {
    /**
     * Builds the ongoing timer notification. remoteView is used for both the collapsed and the
     * expanded layout, and when sets the timestamp shown.
     */
    public static Notification createNotification(Context context, RemoteViews remoteView, long when) {
        NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, where the channel's own settings replace the
        // per-notification sound, lights and vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelFactory.createChannel();

            v3_2.c(channel);
            s8_2.b(channel);
            NotificationLightUtil.disableLights(channel);
            NotificationVibrationUtil.disableVibration(channel);
            n.createNotificationChannel(channel);
        }
        d0.n_2 builder = new d0.n_2(context, "dormevo_times_channel");
        builder.m = context.getColor(R.color.notification_icon);
        builder.f = d0.n_2.b(context.getString(R.string.app_name));
        Notification notification = builder.r;
        notification.when = when;
        builder.i = false;
        notification.tickerText = d0.n_2.b(context.getString(R.string.app_name));
        notification.icon = R.drawable.ic_notification;
        d0.q_2 decoratedMediaCustomView = new d0.p_2();
        // The style is attached only once. The back-reference check keeps the builder and style
        // from linking each other again.
        if (builder.j != decoratedMediaCustomView) {
            builder.j = decoratedMediaCustomView;
            if (decoratedMediaCustomView.a != builder) {
                decoratedMediaCustomView.a = builder;
                builder.c(decoratedMediaCustomView);
            }
        }
        // Ongoing, so the user cannot swipe it away while the timer runs.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        builder.n = remoteView;
        builder.o = remoteView;
        builder.h = Notification.PRIORITY_HIGH;
        //noinspection deprecation
        notification.vibrate = new long[]{0L};
        notification.sound = null;
        notification.audioStreamType = -1;

        AudioAttributes audioAttributes = d0.n_2.a_2.a(d0.n_2.a_2.d(d0.n_2.a_2.c(d0.n_2.a_2.b(), AudioAttributes.CONTENT_TYPE_SONIFICATION), AudioAttributes.USAGE_NOTIFICATION));
        notification.audioAttributes = audioAttributes;

        Intent intent = new Intent(context, HomeActivity.class);
        // Back stack: parent activities of HomeActivity, then HomeActivity itself
        ArrayList<Intent> intents = new ArrayList<>();
        ComponentName component = new ComponentName(context, HomeActivity.class);
        // The index is fixed before the loop, so each parent found is inserted ahead of its child.
        // The root-most parent ends up first.
        int size = intents.size();
        try {
            for (Intent parent = d0.k_2.a(context, component); parent != null; parent = d0.k_2.a(context,
                    parent.getComponent())) {
                intents.add(size, parent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
        intents.add(intent);
        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intentArray = intents.toArray(new Intent[0]);
        // Only the first intent carries the task flags. Tapping clears any existing task and
        // rebuilds the whole back stack from the root.
        intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // FLAG_IMMUTABLE is required from API 31. FLAG_UPDATE_CURRENT replaces the extras of an
        // earlier pending intent with request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, intentArray,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);
        builder.g = pendingIntent;
        return builder.a();
    }

    /**
     * Shows, refreshes or cancels the timer notification based on timerState. TimerController
     * writes 1 after start and break end, 2 after pause, and 0 after stop.
     */
    public static void updateNotification(Context context, TimerTime timerTime) {

        RemoteViews bigContentView = new RemoteViews(context.getPackageName(),
                R.layout.widget_timer_notification);
        vx.o(context, bigContentView, true);
        SharedPreferences timerPrefs = context.getSharedPreferences("time.punch",
                Context.MODE_PRIVATE);
        context.getResources();
        PreferenceManager.getDefaultSharedPreferences(context);
        context.getResources();

        String timeFormat;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // prefTimeFormat off selects a 12-hour clock; on selects a 24-hour clock.
        if (!pref.getBoolean("prefTimeFormat", false)) {
            timeFormat = "h:mm a";
        } else {
            timeFormat = "HH:mm";
        }

        vx.q(context, bigContentView);

        // Any state other than 0, 1 or 2 leaves the notification as it is.
        if (timerPrefs.getInt("timerState", 0) == 1) {
            vx.r(bigContentView, timerTime, timeFormat);
            Notification mNotification = TimerNotifications.createNotification(context, bigContentView, timerTime
                    .getTimeFirstStart());
            d0.s_2 mNotifyMgr = new d0.s_2(context);
            mNotifyMgr.a(mNotification);

        } else if (timerPrefs.getInt("timerState", 0) == 2) {
            vx.p(bigContentView, timerTime, timeFormat);
            Notification mNotification = TimerNotifications.createNotification(context, bigContentView, timerTime
                    .getTimeFirstStart());
            // The paused notification also gets FLAG_NO_CLEAR, so a clear-all does not remove it.
            mNotification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            d0.s_2 mNotifyMgr = new d0.s_2(context);
            mNotifyMgr.a(mNotification);

        } else if (timerPrefs.getInt("timerState", 0) == 0) {
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.cancel(1);
        }
    }
}
