/*
 * Draws a timer widget and turns its start, break and pause buttons into TimerController calls.
 * Each button broadcast runs the controller first and then reloads the TimerTime whose id is
 * stored under timerTimeId in the time.punch preferences. It redraws the widget and passes that
 * timer to ReportRepository and TimerNotifications. updateWidget picks the running, paused or idle
 * look from the timerState value in those preferences and pushes one RemoteViews to every instance
 * at once.
 */
package com.dormevo.time.view;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.dormevo.time.R;
import com.dormevo.time.bean.TimerTime;

import app.data.TimerRepository;
import app.punch.TimerNotifications;

import timer.ReportRepository;
import app.punch.TimerController;
import timer.TimerWidgetHelper;

public class WidgetTimer extends AppWidgetProvider {


    public static void updateWidget(Context context, TimerTime timerTime) {

        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_timer);
        Resources res = context.getResources();
        // prefTimeFormat false selects a 12-hour pattern with an AM/PM marker and true a 24-hour
        // one; the pattern is passed to the helper that shows the running or paused timer.
        String timeFormat;
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "prefTimeFormat", false)) {
            timeFormat = "h:mm a";
        } else {
            timeFormat = "HH:mm";
        }
        SharedPreferences prefWidget = context.getSharedPreferences("time.punch",
                Activity.MODE_PRIVATE);


        Resources resource = context.getResources();
        SharedPreferences prefSetting = PreferenceManager.getDefaultSharedPreferences(context);

        TimerWidgetHelper.setupViews(context, view, false);
        TimerWidgetHelper.applyColors(context, view);

        // timerState 1 goes to showRunningTimer, 2 to showPausedTimer and 0 to the idle branch;
        // any other value leaves the view as setupViews and applyColors left it.
        if (prefWidget.getInt("timerState", 0) == 1) {
            TimerWidgetHelper.showRunningTimer(view, timerTime, timeFormat);
        } else if (prefWidget.getInt("timerState", 0) == 2) {
            TimerWidgetHelper.showPausedTimer(view, timerTime, timeFormat);
        } else if (prefWidget.getInt("timerState", 0) == 0) {
            view.setViewVisibility(R.id.btnStart, View.VISIBLE);
            view.setViewVisibility(R.id.btnPauseStart, View.GONE);
            view.setViewVisibility(R.id.btnPause, View.GONE);
            view.setViewVisibility(R.id.btnStop, View.GONE);

            view.setViewVisibility(R.id.tvPunchTime, View.GONE);
            view.setViewVisibility(R.id.layoutProject, View.VISIBLE);
            // In the idle state both chronometers are stopped and hidden, and the plain text views
            // beside them show 00:00, so nothing counts while no timer runs.
            view.setChronometer(R.id.cmTimeDuration, SystemClock.elapsedRealtime(), null, false);
            view.setChronometer(R.id.cmBreakDuration, SystemClock.elapsedRealtime(), null, false);
            view.setTextViewText(R.id.cmTimeDuration, "00:00");
            view.setTextViewText(R.id.cmBreakDuration, "00:00");
            view.setViewVisibility(R.id.cmTimeDuration, View.GONE);
            view.setViewVisibility(R.id.tvTimeDuration, View.VISIBLE);
            view.setViewVisibility(R.id.cmBreakDuration, View.GONE);
            view.setViewVisibility(R.id.tvBreakDuration, View.VISIBLE);
            view.setTextViewText(R.id.tvTimeDuration, "00:00");
            view.setTextViewText(R.id.tvBreakDuration, "00:00");

        }
        ComponentName componentName = new ComponentName(context, WidgetTimer.class);
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        // Updating by ComponentName pushes this view to every placed instance, so no widget id is
        // needed.
        appWidgetManager.updateAppWidget(componentName, view);

    }

    /**
     * An explicit intent to this provider carries the timer. It has no widget-id extra, so the
     * base class onReceive does not call onUpdate, and the ACTION_APPWIDGET_UPDATE branch below
     * does the redraw.
     */
    public static void sendUpdateBroadcast(Context context, TimerTime timerTime) {
        Intent intent = new Intent(context, WidgetTimer.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra("timerTime", timerTime);
        context.sendBroadcast(intent);
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // The controller and repository are built fresh for each broadcast; the receiver keeps no
        // state between calls.
        TimerController timerController = new TimerController(context);
        SharedPreferences prefWidget = context.getSharedPreferences("time.punch", Activity.MODE_PRIVATE);
        Resources resources = context.getResources();
        SharedPreferences prefSetting = PreferenceManager
                .getDefaultSharedPreferences(context);
        TimerRepository timerTimeDao = new TimerRepository(context);

        if ("com.dormevo.time.action.APPWIDGET_START".equals(action)) {
            // The timer is reloaded only after the controller call, so the redraw, report and
            // notification reflect the state that call leaves behind; -99 is the fallback when no
            // id is stored.
            timerController.start(0);

            TimerTime timerTime = timerTimeDao.loadTime(prefWidget.getLong("timerTimeId", -99));
            updateWidget(context, timerTime);
            ReportRepository.notifyTimerChanged(context, timerTime);
            TimerNotifications.updateNotification(context, timerTime);


        } else if ("com.dormevo.time.action.APPWIDGET_PAUSE_START".equals(action)) {
            // Break and pause keep the same order: controller call, reload by stored id, redraw,
            // report, then notification.
            timerController.startBreak();

            TimerTime timerTime = timerTimeDao.loadTime(prefWidget.getLong("timerTimeId", -99));
            updateWidget(context, timerTime);
            ReportRepository.notifyTimerChanged(context, timerTime);
            TimerNotifications.updateNotification(context, timerTime);


        } else if ("com.dormevo.time.action.APPWIDGET_PAUSE".equals(action)) {
            timerController.pause();

            TimerTime timerTime = timerTimeDao.loadTime(prefWidget.getLong("timerTimeId", -99));
            updateWidget(context, timerTime);
            ReportRepository.notifyTimerChanged(context, timerTime);
            TimerNotifications.updateNotification(context, timerTime);

        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {

            // A timer sent by sendUpdateBroadcast is used directly. System update broadcasts carry
            // none, so the stored id is loaded instead. Unlike the button branches, this one
            // leaves the notification untouched.
            TimerTime timerTime = (TimerTime) intent.getParcelableExtra("timerTime");
            if (timerTime == null) {
                timerTime = timerTimeDao.loadTime(prefWidget.getLong("timerTimeId", -99));
            }
            updateWidget(context, timerTime);
            ReportRepository.notifyTimerChanged(context, timerTime);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                               int[] appWidgetIds) {
        TimerRepository timerTimeDao = new TimerRepository(context);
        SharedPreferences prefWidget = context.getSharedPreferences("time.punch", Activity.MODE_PRIVATE);
        Resources resources = context.getResources();
        SharedPreferences prefSetting = PreferenceManager.getDefaultSharedPreferences(context);


        // The widget is redrawn only when a positive timer id is stored; otherwise, including the
        // -99 fallback, instances keep whatever they last showed.
        if (prefWidget.getLong("timerTimeId", -99) > 0) {
            updateWidget(context, timerTimeDao.loadTime(prefWidget.getLong("timerTimeId", -99)));
        }
    }
}
