/*
 * Stops the running timer when launched from the widget, without a screen of its own. With the
 * stop confirmation preference on, it hands off to WidgetConfirmDialogActivity; otherwise it stops
 * the timer, clears the notification, may open the stopped entry, and refreshes widgets and punch
 * listeners.
 */
package com.dormevo.time;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import base.WidgetBaseActivity;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WidgetTimer;

import app.nav.IntentNavigator;

import app.punch.TimerController;
import app.punch.TimerNotifications;

public class WidgetStopActivity extends WidgetBaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getResources();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        TimerController timerController = new TimerController(this);
        // The default is true, so confirmation applies unless the preference was explicitly turned
        // off.
        boolean isTimerConfirmStop = mPrefs.getBoolean(
                "prefTimerConfirmStop", true);
        if (isTimerConfirmStop) {
            Intent i = new Intent();
            i.setClass(this, WidgetConfirmDialogActivity.class);
            // NEW_TASK allows the start from this widget-launched activity, and CLEAR_TOP removes
            // activities above an existing instance of the dialog.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            Time timeEntry = timerController.stop();
            TimerNotifications.updateNotification(this, null);
            if (timeEntry.isShowUpdateRecord()) {
                IntentNavigator.stopTimerFromWidget(this, timeEntry);
            }
            WidgetTimer.sendUpdateBroadcast(this, null);
            IntentNavigator.broadcastPunch(this, null);
        }

        // finish runs on both paths, so this activity never stays on screen.
        finish();
    }
}
