/*
 * On confirmation from the widget's stop dialog, finishes the running timer through TimerManager
 * and opens the record when the finished time asks for it. It then refreshes the widget and the
 * punch broadcast with no timer and closes the dialog activity.
 */
package app.callbacks;

import com.dormevo.time.WidgetConfirmDialogActivity;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WidgetTimer;

import app.nav.IntentNavigator;
import app.report.TimerManager;
import app.ui.TimerConfirmStopDialog;

public final class WidgetConfirmListener implements TimerConfirmStopDialog.ConfirmListener {

    public final WidgetConfirmDialogActivity activity;

    public WidgetConfirmListener(
            WidgetConfirmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        WidgetConfirmDialogActivity a = activity;
        Time timer = new TimerManager(a).finishTimer(true);
        if (timer.isShowUpdateRecord()) {
            IntentNavigator.stopTimerFromWidget(a, timer);
        }
        WidgetTimer.sendUpdateBroadcast(a, null);
        IntentNavigator.broadcastPunch(a, null);
        a.finish();
    }
}
