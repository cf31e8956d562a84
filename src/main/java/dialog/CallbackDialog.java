package dialog;

import app.dialog.ConfirmDialog;

/**
 * A dialog that reports its result to a listener and is shown with show2; both the single-choice
 * and the work adjustment pickers are used through it.
 */
public interface CallbackDialog {

    /** Receives the dialog's result. */
    interface ResultListener extends ConfirmDialog.ResultListener {
    }

    void setResultListener(ConfirmDialog.ResultListener listener);

    void show2();
}
