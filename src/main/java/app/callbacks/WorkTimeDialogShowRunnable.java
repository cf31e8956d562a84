package app.callbacks;

import com.dormevo.time.WorkTimeAddActivity;

import dialogs.DialogHolder;

/**
 * Shows the activity's pending dialog unless the activity is going away or the
 * dialog is already showing.
 */
public final class WorkTimeDialogShowRunnable implements Runnable {
    public final WorkTimeLoadCallback fragmentHolder;

    public WorkTimeDialogShowRunnable(WorkTimeLoadCallback fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void run() {
        // Reads the activity through the load callback at run time.
        com.dormevo.time.WorkTimeAddActivity act = fragmentHolder.activity;
        // Does nothing once the activity is finishing or destroyed.
        if (!act.isFinishing() && !act.isDestroyed()) {
            DialogHolder dlg = act.dialogHolder;
            // Needs both a holder and pending content. A dialog already showing is left alone, so
            // it is not shown twice.
            if (dlg != null && act.pendingContent != null && !dlg.dialog.isShowing()) {
                act.dialogHolder.show(act.pendingContent);
            }
        }
    }
}
