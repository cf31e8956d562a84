package dialogs;

import android.content.Context;

import app.dialog.MessageDialog;

/** Shows alerts: a message in a dialog with an OK button. */
public final class AlertUtil {
    private AlertUtil() {
    }

    public static void showMessage(Context context, String message) {
        new MessageDialog(context, message).show();
    }
}
