/*
 * Keeps a work-time punch clock shown in a home-screen widget and in a notification. The nested
 * StartTimeService and PauseTimeService change the punch state and times in default
 * SharedPreferences and then call PaymentDialogHelper.refreshWidgets. WidgetUpdateService takes
 * the state from its intent extras, reads the stored times and redraws the widget's buttons and
 * chronometers. As the button visibility shows, state 0 is idle, 1 running and 2 paused, and the
 * stored keys must be written before a redraw reads them.
 */
package com.dormevo.time.service;

import androidx.core.app.NotificationManagerCompat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.dormevo.time.SplashActivity;
import com.dormevo.time.R;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.view.TimeWidget;

import java.util.Calendar;

import app.export.PaymentDialogHelper;
import app.export.PunchNotifier;
import app.util.DateUtils;

public class WidgetUpdateService extends BaseIntentService {

    /**
     * Set from the prefTimeFormat preference on each intent and used only for the widget's punch
     * time, because the notification always uses "HH:mm".
     */
    public String timeFormat;
    /**
     * Comes from the intent extras, not from the stored punchState. A missing key reads as 0, and
     * an intent without extras keeps the value from the previous intent.
     */
    public int punchState;

    public WidgetUpdateService() {
        super("WidgetUpdateService");
        punchState = 0;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                bundle.getInt("punchAction");
                punchState = bundle.getInt("punchState");
            }

            getResources();
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            // time format
            boolean is24 = pref.getBoolean("prefTimeFormat", false);
            // With 24-hour time off, 14:05 shows as "2:05 PM".
            timeFormat = is24 ? "HH:mm" : "h:mm a";
            // create remoteView
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.time_widget);
            //set button click pending intent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PendingIntent pSelf = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.btnMain, pSelf);

                PendingIntent pStart = PendingIntent.getForegroundService(this, 0, new Intent(this, StartTimeService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.btnStart, pStart);

                PendingIntent pPause = PendingIntent.getForegroundService(this, 0, new Intent(this, PauseTimeService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.btnPause, pPause);

                // Stop opens WorkTimeAddActivity with action_type 5 and punch 1 in its extras
                // instead of ending the punch in a service.
                Intent i = new Intent(this, WorkTimeAddActivity.class);
                Bundle args = new Bundle();
                args.putInt("action_type", 5);
                args.putInt("punch", 1);
                i.putExtras(args);
                PendingIntent pStop = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.btnStop, pStop);
            } else {
                PendingIntent pSelf = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.btnMain, pSelf);

                PendingIntent pStart = PendingIntent.getService(this, 0, new Intent(this, StartTimeService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.btnStart, pStart);

                PendingIntent pPause = PendingIntent.getService(this, 0, new Intent(this, PauseTimeService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.btnPause, pPause);

                Intent i = new Intent(this, WorkTimeAddActivity.class);
                Bundle args = new Bundle();
                args.putInt("action_type", 5);
                args.putInt("punch", 1);
                i.putExtras(args);
                PendingIntent pStop = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.btnStop, pStop);
            }


            SharedPreferences punchPref =pref;
            // Values other than 0, 1 and 2 match no branch, so only the click intents reach the
            // widget.
            if (punchState == 1) {
                views.setViewVisibility(R.id.btnStart, View.GONE);
                views.setViewVisibility(R.id.btnPause, View.VISIBLE);
                views.setViewVisibility(R.id.btnStop, View.VISIBLE);
                views.setViewVisibility(R.id.tvPunchTime, View.VISIBLE);

                long punchFirstStartTime = punchPref.getLong("punchFirstStartTime", 0);

                long startTime = punchPref.getLong("punchStartTime", 0);
                long duringTime = punchPref.getLong("punchDuringTime", 0);
                // The key is spelled "puncBbreakTime" just as StartTimeService writes it, and both
                // spellings must stay in step.
                long breakTime = punchPref.getLong("puncBbreakTime", 0);

                // punch time
                String displayTime = DateUtils.formatTimestamp(punchFirstStartTime, timeFormat);
                views.setTextViewText(R.id.tvPunchTime, displayTime);

                // duration
                long timeInMilliseconds = Calendar.getInstance().getTimeInMillis() - startTime + duringTime;
                boolean hasBreak = false;
                if (breakTime > 0) {
                    hasBreak = true;
                    views.setViewVisibility(R.id.tvBreak, View.VISIBLE);
                } else {
                    views.setViewVisibility(R.id.tvBreak, View.GONE);
                }

                // Chronometer bases live on the elapsed-realtime clock, so each length is
                // subtracted from now. The duration counts up, while the break chronometer stays
                // still at the break total.
                long durationBase = SystemClock.elapsedRealtime() - timeInMilliseconds;
                long breakBase = SystemClock.elapsedRealtime() - breakTime;
                views.setChronometer(R.id.tvDuration, durationBase, null, true);
                views.setChronometer(R.id.tvBreak, breakBase, null, false);
                RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.time_notification);
                notificationView.setChronometer(R.id.tvDuration, durationBase, null, true);
                notificationView.setChronometer(R.id.tvBreak, breakBase, null, false);
                String start = DateUtils.formatTimestamp(punchFirstStartTime, "HH:mm");
                notificationView.setTextViewText(R.id.tvStatus, start);
                if (hasBreak) {
                    notificationView.setViewVisibility(R.id.tvBreak, View.VISIBLE);
                } else {
                    notificationView.setViewVisibility(R.id.tvBreak, View.GONE);
                }

                // Uses notification id 1, the same id that state 0 cancels.
                Notification notification = PunchNotifier.buildNotification(this, notificationView, punchFirstStartTime);
                NotificationManagerCompat helper = NotificationManagerCompat.from(this);
                helper.notify(1, notification);

            } else if (punchState == 2) {
                // While paused, Start resumes and Stop stays available.
                views.setViewVisibility(R.id.btnStart, View.VISIBLE);
                views.setViewVisibility(R.id.btnPause, View.GONE);
                views.setViewVisibility(R.id.btnStop, View.VISIBLE);
                views.setViewVisibility(R.id.tvPunchTime, View.VISIBLE);

                long punchFirstStartTime = punchPref.getLong("punchFirstStartTime", 0);

                long duringTime = punchPref.getLong("punchDuringTime", 0);
                long breakTime = punchPref.getLong("puncBbreakTime", 0);
                long breakStartTime = punchPref.getLong("punchBreakStartTime", 0);

                // punch time
                String displayTime = DateUtils.formatTimestamp(punchFirstStartTime, timeFormat);
                views.setTextViewText(R.id.tvPunchTime, displayTime);

                // Break time is the current break so far plus earlier breaks. Paused at 12:00 with
                // 10 minutes of earlier breaks, at 12:05 this gives 15 minutes.
                long timeInMilliseconds = Calendar.getInstance().getTimeInMillis() - breakStartTime + breakTime;
                views.setViewVisibility(R.id.tvBreak, View.VISIBLE);

                // The worked duration is frozen at the banked value, and only the break
                // chronometer runs.
                long durationBase = SystemClock.elapsedRealtime() - duringTime;
                long breakBase = SystemClock.elapsedRealtime() - timeInMilliseconds;
                views.setChronometer(R.id.tvDuration, durationBase, null, false);
                views.setChronometer(R.id.tvBreak, breakBase, null, true);


                RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.time_notification);

                notificationView.setChronometer(R.id.tvDuration, durationBase, null, false);
                notificationView.setChronometer(R.id.tvBreak, breakBase, null, true);
                notificationView.setViewVisibility(R.id.tvBreak, View.VISIBLE);
                String start = DateUtils.formatTimestamp(punchFirstStartTime, "HH:mm");
                notificationView.setTextViewText(R.id.tvStatus, start);

                Notification notification = PunchNotifier.buildNotification(this, notificationView, punchFirstStartTime);
                // Only the paused notification gets the ongoing and no-clear flags, so it cannot
                // be swiped away during a break.
                int n = notification.flags;
                n |= Notification.FLAG_ONGOING_EVENT;
                n |= Notification.FLAG_NO_CLEAR;
                notification.flags = n;
                NotificationManagerCompat helper = NotificationManagerCompat.from(this);
                helper.notify(1, notification);

            } else if (punchState == 0) {
                // When idle, only Start shows, both chronometers stop, the duration text resets
                // and notification 1 is removed.
                views.setViewVisibility(R.id.btnStart, View.VISIBLE);
                views.setViewVisibility(R.id.btnPause, View.GONE);
                views.setViewVisibility(R.id.btnStop, View.GONE);
                views.setViewVisibility(R.id.tvPunchTime, View.GONE);
                views.setViewVisibility(R.id.tvNote, View.GONE);
                views.setViewVisibility(R.id.tvBreak, View.GONE);

                long timeInMilliseconds = SystemClock.elapsedRealtime();

                views.setChronometer(R.id.tvDuration, timeInMilliseconds, null, false);
                views.setChronometer(R.id.tvBreak, timeInMilliseconds, null, false);
                views.setTextViewText(R.id.tvDuration, "0:00:00");
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(1);
                // The method still goes on after stopSelf and updates the widget below.
                stopSelf();

            }

            // Instruct the widget manager to update the widget
            ComponentName name = new ComponentName(this, TimeWidget.class);
            // Passing the provider's ComponentName updates every placed TimeWidget with the same
            // views.
            AppWidgetManager.getInstance(this).updateAppWidget(name, views);
        }
    }


    /**
     * Moves a running punch to paused by banking the worked time, marking the break start and
     * storing state 2.
     */
    public static class PauseTimeService extends BaseIntentService {

        public PauseTimeService() {
            super("PauseTimeService");
        }

        @Override
        public void onHandleIntent(Intent intent) {
            if (intent != null) {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences punchPref = pref;
                // A second pause is ignored, so an existing break start is not overwritten.
                if (punchPref.getInt("punchState", 0) == 2) {
                    stopSelf();
                    return;
                }
                long startTime = punchPref.getLong("punchStartTime", 0);
                long duringTime = punchPref.getLong("punchDuringTime", 0);

                SharedPreferences.Editor punchPrefEditor = punchPref.edit();

                long endTime = Calendar.getInstance().getTimeInMillis();

                // The banked duration grows by this running stretch. Started at 9:00 with 1 hour
                // banked, a pause at 11:00 stores 3 hours.
                long durationTime = endTime - startTime + duringTime;
                punchPrefEditor.putLong("punchDuringTime", durationTime);
                punchPrefEditor.putLong("punchEndTime", endTime);
                punchPrefEditor.putLong("punchBreakStartTime", endTime);
                punchPrefEditor.putInt("punchState", 2);
                // commit writes synchronously, so the new values are stored before the widgets are
                // refreshed.
                punchPrefEditor.commit();

                // update time

                PaymentDialogHelper.refreshWidgets(this);


            }
            stopSelf();
        }
    }

    /**
     * Moves the punch to running from idle or paused and stores state 1.
     */
    public static class StartTimeService extends BaseIntentService {

        public StartTimeService() {
            super("StartTimeService");
        }

        @Override
        public void onHandleIntent(Intent intent) {
            if (intent != null) {

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences punchPref = pref;
                int punchState = punchPref.getInt("punchState", 0);
                SharedPreferences.Editor punchPrefEditor = punchPref.edit();

                long startTime = punchPref.getLong("punchStartTime", 0);
                if (punchState == 0) {
                    // A fresh punch records its first start and starts with no breaks and no
                    // banked duration.
                    startTime = Calendar.getInstance().getTimeInMillis();
                    punchPrefEditor.putLong("punchFirstStartTime", startTime);
                    punchPrefEditor.putLong("puncBbreakTime", 0);
                    punchPrefEditor.putLong("punchDuringTime", 0);
                } else if (punchState == 2) {
                    // Resuming adds the finished break to the total. A break started at 12:00 with
                    // 10 minutes of earlier breaks, resumed at 12:20, stores 30 minutes.
                    startTime = Calendar.getInstance().getTimeInMillis();
                    long breakTime = punchPref.getLong("puncBbreakTime", 0);
                    long totalBreakTime = startTime - punchPref.getLong("punchBreakStartTime", 0) + breakTime;
                    punchPrefEditor.putLong("puncBbreakTime", totalBreakTime);
                }
                // In state 1 startTime keeps its stored value, so Start while running only
                // rewrites the same values.
                punchPrefEditor.putLong("punchStartTime", startTime);
                punchPrefEditor.putInt("punchState", 1);
                punchPrefEditor.commit();

                PaymentDialogHelper.refreshWidgets(this);


            }
            stopSelf();
        }
    }
}
