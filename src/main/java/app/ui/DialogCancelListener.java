/*
 * Forwards a dialog's cancel event, such as a back press or a tap outside, to its owner's
 * onCanceled.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final CancelableDialog owner;

    public DialogCancelListener(CancelableDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.onCanceled();
    }
}
