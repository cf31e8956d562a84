/*
 * Delayed action posted by the positive button of AdConfirmDialog.
 */
package app.ui;

import app.callbacks.ConfirmCallback;

import com.dormevo.time.WorkTimeAddActivity;

/**
 * Runs the confirmed delete on the activity, then dismisses the dialog.
 */
public final class ConfirmRunnable implements Runnable {
    public final DialogShowListener owner;

    public ConfirmRunnable(DialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdConfirmDialog dialog = owner.dialog;
        ConfirmCallback presenter = dialog.presenter;
        // Without a presenter nothing happens, so the dialog stays open.
        if (presenter != null) {
            // The cast requires presenter.target to hold a WorkTimeAddActivity.
            WorkTimeAddActivity activity = (WorkTimeAddActivity) presenter.target;
            WorkTimeAddActivity.deleteTime(activity);
            dialog.dismiss();
        }
    }
}
