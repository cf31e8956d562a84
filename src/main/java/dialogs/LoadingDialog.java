/*
 * Wraps one AlertDialog whose view is a horizontal row holding a progress spinner and, only when
 * the message is non-empty, a text label beside it. The static show builds and displays the dialog
 * in one call. The instance show skips a finishing activity, and dismiss acts only while the
 * dialog is showing.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * A small "loading" dialog: a spinning progress bar and an optional message, not cancelable.
 */
public class LoadingDialog {
    public AlertDialog dialog;

    public LoadingDialog(Context context, CharSequence message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 24 dp converted to pixels: at density 2.0 this gives 48, and the int cast drops any
        // fraction.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        if (message != null && message.length() > 0) {
            TextView text = new TextView(context);
            text.setText(message);
            // Left padding only, to space the text from the spinner.
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
        }
        // Created once here; ProgressDialogHandle reuses this same dialog and turns cancelability
        // back on.
        dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
    }

    /**
     * Creates and shows a loading dialog with the message (null for none).
     */
    public static LoadingDialog show(Context context, CharSequence message) {
        LoadingDialog loadingDialog = new LoadingDialog(context, message);
        loadingDialog.dialog.show();
        return loadingDialog;
    }

    /**
     * Shows this dialog unless the activity is finishing.
     */
    public void show(Activity activity) {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
