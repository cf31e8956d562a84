package dialogs;

import android.content.Context;

import app.dialog.MessageDialog;

/** Shows a message in a dialog with an OK button. */
public final class MessageHelper {
    private MessageHelper() {
    }

    public static void show(Context context, String message) {
        new MessageDialog(context, message).show();
    }

    /** Shows an error message the same way. */
    public static void showError(Context context, String message) {
        show(context, message);
    }
}
