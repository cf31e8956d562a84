package app.callbacks;

import com.dormevo.time.WorkTimeAddActivity;

import dialogs.DialogHolder;

/**
 * Shows the activity's pending dialog unless the activity is going away or the
 * dialog is already showing.
 */
public final class WorkTimeDialogRunnable implements Runnable {
    public final WorkTimeLoadCallback fragmentHolder;

    public WorkTimeDialogRunnable(WorkTimeLoadCallback fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void run() {
        // Reads the activity through the load callback at run time, not when the runnable was
        // built.
        com.dormevo.time.WorkTimeAddActivity act = fragmentHolder.activity;
        // Posted work can run after the activity is finishing or destroyed; nothing is shown then.
        if (!act.isFinishing() && !act.isDestroyed()) {
            DialogHolder dlg = act.dialogHolder;
            // Needs both a holder and pending content, and skips a dialog already showing so it is
            // not shown twice.
            if (dlg != null && act.pendingContent != null && !dlg.dialog.isShowing()) {
                act.dialogHolder.show(act.pendingContent);
            }
        }
    }
}
