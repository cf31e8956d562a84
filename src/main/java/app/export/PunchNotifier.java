package app.export;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.dormevo.time.MainActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.TimerTime;

import app.widget.DateCalculator;
import e0.a0_2;
import e0.f0_2;
import e0.n_2;
import e0.q_2;
import e0.r_2;
import e0.s_2;
import f0.b_2;

import java.util.ArrayList;

/**
 * Builds and posts the notification that mirrors the punch timer.
 */
public final class PunchNotifier {
    public static Notification buildNotification(Context context, RemoteViews remoteViews, long j) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        // A channel is required from API 26; it is created silent, without lights or vibration,
        // and with importance 4 (high).
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("dormevo_times_channel", "Timesheet Notifications", 4);
            notificationChannel.setDescription("no sound");
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        q_2 notificationBuilder = new q_2(context, "dormevo_times_channel");
        notificationBuilder.m = b_2.getColor(context, R.color.seed);
        notificationBuilder.f = q_2.b(context.getString(R.string.app_name));
        notificationBuilder.r.when = j;
        notificationBuilder.i = false;
        String string2 = context.getString(R.string.app_name);
        notificationBuilder.r.tickerText = q_2.b(string2);
        notificationBuilder.r.icon = R.drawable.ic_notification;
        s_2 notificationTextStyle = new r_2();
        if (notificationBuilder.j != notificationTextStyle) {
            notificationBuilder.j = notificationTextStyle;
            notificationTextStyle.i(notificationBuilder);
        }
        notificationBuilder.c(2);
        notificationBuilder.n = remoteViews;
        notificationBuilder.o = remoteViews;
        notificationBuilder.h = 1;
        // The zero vibration pattern, no sound and default stream keep the notification silent on
        // versions that ignore channel settings.
        long[] jArr = {0};
        Notification notification = notificationBuilder.r;
        notification.vibrate = jArr;
        notification.sound = null;
        notification.audioStreamType = -1;
        if (Build.VERSION.SDK_INT >= 21) {
            // Content type 4 and usage 5 are sonification and notification.
            notification.audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(5).build();
        }
        Intent intent = new Intent(context, MainActivity.class);
        ArrayList arrayList = new ArrayList();
        ComponentName componentName = new ComponentName(context, MainActivity.class);
        int size = arrayList.size();
        try {
            // Add the parent activities of MainActivity in front of it
            Intent parentIntent = n_2.b(context, componentName);
            while (parentIntent != null) {
                arrayList.add(size, parentIntent);
                parentIntent = n_2.b(context, parentIntent.getComponent());
            }
            arrayList.add(intent);
            if (arrayList.isEmpty()) {
                throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
            }
            Intent[] intentArr = (Intent[]) arrayList.toArray(new Intent[0]);
            // The first intent gets new task, clear task and task-on-home flags so the back stack
            // starts fresh.
            intentArr[0] = new Intent(intentArr[0]).addFlags(268484608);
            // Flags 201326592 combine immutable and update-current for the pending intent.
            notificationBuilder.g = f0_2.a(context, 0, intentArr, 201326592, null);
            return notificationBuilder.a();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Shows, refreshes or removes the notification according to the punch state, using the same
     * 12- or 24-hour format as the card.
     */
    public static void updateNotification(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_timer_notification);
        DateCalculator.populateViews(context, remoteViews, true);
        PunchStore punchStore = new PunchStore(context);
        context.getResources();
        String str = !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefTimeFormat", false) ? "h:mm a" : "HH:mm";
        TimerTime timerTime = punchStore.getTimerTime();
        String punchProjectName = punchStore.getPunchProjectName();
        if (TextUtils.isEmpty(punchProjectName)) {
            punchProjectName = context.getString(R.string.projectName);
        }
        remoteViews.setViewVisibility(R.id.tvProject, 0);
        remoteViews.setTextViewText(R.id.tvProject, punchProjectName);
        if (timerTime.getPunchState() == 1) {
            DateCalculator.setRunningTimeFields(remoteViews, timerTime, str);
            Notification buildNotification = buildNotification(context, remoteViews, timerTime.getTimeStart());
            new a0_2(context).b(buildNotification);
        } else if (timerTime.getPunchState() == 2) {
            DateCalculator.setBreakTimeFields(remoteViews, timerTime, str);
            Notification buildNotification2 = buildNotification(context, remoteViews, timerTime.getTimeStart());
            // While on a break, 34 marks the notification ongoing and not clearable.
            buildNotification2.flags |= 34;
            new a0_2(context).b(buildNotification2);
        } else if (timerTime.getPunchState() == 0) {
            ((NotificationManager) context.getSystemService("notification")).cancel(1);
        }
    }
}
