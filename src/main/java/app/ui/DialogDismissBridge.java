/*
 * Relays an Android dialog's dismiss event to a ClientSelectDialog by calling its onDismissed
 * method, so that dialog learns each time it closes.
 */
package app.ui;

import android.content.DialogInterface;

// Forwards dialog dismiss events to the owning ClientSelectDialog.
public final class DialogDismissBridge implements DialogInterface.OnDismissListener {
    public final ClientSelectDialog callback;

    public DialogDismissBridge(ClientSelectDialog callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.callback.onDismissed();
    }
}
