package app.ui;

/**
 * A dialog wrapper told by DialogCancelListener that its dialog was cancelled (back or a touch
 * outside).
 */
public interface CancelableDialog {
    void onCanceled();
}
