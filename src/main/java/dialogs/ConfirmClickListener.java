/*
 * Click handler for the discard button of ExitEditDialog; it dismisses the dialog first, so
 * onConfirm always runs with the dialog already closed.
 */
package dialogs;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    public final ExitEditDialog dialog;
    public final ExitEditDialog.ConfirmListener listener;

    public ConfirmClickListener(ExitEditDialog dialog, ExitEditDialog.ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.onConfirm();
    }
}
