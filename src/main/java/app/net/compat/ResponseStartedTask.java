package app.net.compat;

import android.app.Activity;

import dialogs.ExitEditDialog;

/**
 * Confirms leaving an editor without saving: the discard button of the exit dialog finishes the
 * owner activity.
 */
public final class ResponseStartedTask implements ExitEditDialog.ConfirmListener {
    public final Object owner;

    public ResponseStartedTask(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        ((Activity) owner).finish();
    }
}
