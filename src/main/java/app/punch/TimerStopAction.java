package app.punch;

import android.app.Activity;

import app.nav.IntentNavigator;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WidgetTimer;

import dialogs.LoadingDialog;

/**
 * Stops the running timer of a screen once the user confirmed it (the stop dialog reaches it
 * through ParentForwarder); loadingDialog is shown while the stop dialog's ad loads.
 */
public final class TimerStopAction {
    public final Activity activity;
    public final TimerController controller;
    public final LoadingDialog loadingDialog;

    public TimerStopAction(Activity activity) {
        this.activity = activity;
        this.controller = new TimerController(activity);
        this.loadingDialog = new LoadingDialog(activity, null);
    }

    /**
     * Closes the loading dialog and stops the timer, as the widget's stop does: the saved entry
     * opens when it asks for it, then the widget and the punch listeners are told.
     */
    public final void confirmStop() {
        loadingDialog.dismiss();
        Time timeEntry = controller.stop();
        if (timeEntry.isShowUpdateRecord()) {
            IntentNavigator.navigateHomeAndWorkTimeAdd(activity, timeEntry);
        }
        WidgetTimer.sendUpdateBroadcast(activity, null);
        IntentNavigator.broadcastPunch(activity, null);
    }
}
