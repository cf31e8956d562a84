/*
 * On confirmation, ends the running timer with finishTimer(true), tells the widget to refresh, and
 * sends a local broadcastPunch intent to receivers in this app process. Only then does it close
 * the activity, so the broadcasts go out while the activity still exists.
 */
package app.project.listeners;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.dialog.ActionDialog;
import app.report.TimerManager;
import com.dormevo.time.WidgetConfirmDialogActivity;
import com.dormevo.time.view.WidgetTimer;

public final class WidgetConfirmPunchListener implements ActionDialog.OnConfirmListener {

    public final WidgetConfirmDialogActivity activity;

    public WidgetConfirmPunchListener(WidgetConfirmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        WidgetConfirmDialogActivity a = this.activity;
        new TimerManager(a).finishTimer(true);
        WidgetTimer.sendUpdateBroadcast(a, null);
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent(
                "broadcastPunch"));
        a.finish();
    }
}
