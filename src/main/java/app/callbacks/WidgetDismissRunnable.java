/*
 * Re-shows the owner activity's confirm dialog with its pending arguments. It does so only while
 * the activity is neither finishing nor destroyed, both the dialog and the arguments are set, and
 * the dialog is not already showing.
 */
package app.callbacks;

import com.dormevo.time.WidgetConfirmDialogActivity;

import dialogs.TimerDialog;

public final class WidgetDismissRunnable implements Runnable {

    public final AdLoadCallback owner;

    public WidgetDismissRunnable(AdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WidgetConfirmDialogActivity a = owner.activity;
        if (a.isFinishing() || a.isDestroyed()) return;

        TimerDialog dialog = a.confirmDialog;
        if (dialog != null && a.pendingArgs != null && !dialog.dialog.isShowing()) {
            a.confirmDialog.show(a.pendingArgs);
        }
    }
}
