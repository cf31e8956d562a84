/*
 * Stops the timer on tap. When prefTimerConfirmStop is on, which is the default, it first shows a
 * non-cancelable warning dialog and stops only on confirm; otherwise it stops at once. Stopping
 * punches out through the controller, then sends the local broadcastPunch intent and the widget
 * update, in that order in both branches.
 */
package app.export;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormevo.time.R;
import com.dormevo.time.view.WidgetTimer;

import app.dialog.ActionDialog;

/**
 * Listener for stopping the running timer, optionally after a confirmation.
 */
public final class StopTimerClickListener implements View.OnClickListener {

    public final PreferenceStore preferenceStore;
    public final Activity activity;
    public final TimerPunchController controller;

    public StopTimerClickListener(Activity activity, PreferenceStore preferenceStore, TimerPunchController controller) {
        this.activity = activity;
        this.preferenceStore = preferenceStore;
        this.controller = controller;
    }

    @Override
    public void onClick(final View v) {
        // Defaults to true, so a user who never changed the setting gets the dialog.
        boolean confirmStop = preferenceStore.preferences.getBoolean(
                "prefTimerConfirmStop",
                true);
        final Activity activity = this.activity;
        if (confirmStop) {
            ActionDialog dialog = new ActionDialog(activity);
            dialog.setTitle(activity.getString(R.string.warmStop));

            // Not cancelable: back and outside taps do not dismiss the dialog, so it closes only
            // through its own buttons.
            dialog.dialog.setCancelable(false);

            dialog.confirmListener = new ActionDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The same three steps appear in the direct branch below, so a change here
                    // needs a matching change there.
                    controller.punchOut(false);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("broadcastPunch"));
                    WidgetTimer.sendUpdateBroadcast(activity, null);
                }
            };
            dialog.show();
        } else {
            controller.punchOut(false);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("broadcastPunch"));
            WidgetTimer.sendUpdateBroadcast(activity, null);
        }
    }
}
