package ui;

/** Callbacks of the dialogs that ask for a value. */
public final class InputDialog {

    private InputDialog() {
    }

    /** Told the value the user entered and confirmed. */
    public interface OnConfirmListener {
        void onConfirm(Object value);
    }
}
