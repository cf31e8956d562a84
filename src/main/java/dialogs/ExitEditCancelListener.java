package dialogs;

import android.view.View;

/**
 * Cancel button handler of the discard prompt: only dismisses the ExitEditDialog, so editing goes on.
 */
public final class ExitEditCancelListener implements View.OnClickListener {

    public final ExitEditDialog dialog;

    public ExitEditCancelListener(ExitEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
