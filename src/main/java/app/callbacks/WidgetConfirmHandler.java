package app.callbacks;

import com.dormevo.time.WidgetConfirmDialogActivity;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WidgetTimer;

import app.nav.IntentNavigator;
import app.report.TimerManager;

import app.ui.ConfirmDialog;

/**
 * Confirm dialog actions for stopping the widget timer. Confirming finishes the running timer,
 * opens the stop flow when the finished entry asks for an update record, refreshes the widget,
 * broadcasts a punch and then closes the screen. Cancelling behaves like a back press.
 */
public final class WidgetConfirmHandler implements ConfirmDialog.OnConfirmListener {

    private final WidgetConfirmDialogActivity activity;

    public WidgetConfirmHandler(WidgetConfirmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Time time = new TimerManager(activity).finishTimer(true);
        if (time.isShowUpdateRecord()) {
            IntentNavigator.stopTimerFromWidget(activity, time);
        }
        WidgetTimer.updateWidget(activity, null);
        IntentNavigator.broadcastPunch(activity, null);
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.onBackPressed();
    }
}
