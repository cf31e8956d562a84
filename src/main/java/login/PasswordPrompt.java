/*
 * Builds its own non-cancelable AlertDialog around a password field at construction, and show and
 * dismiss only toggle that one dialog. OK passes the text to confirmListener when one is set.
 * Cancel first tells cancelListener, then always finishes the owning activity.
 */
package login;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import ui.InputDialog;

/**
 * Password prompt. OK hands the typed password to {@code confirmListener}; Cancel closes the screen
 * that asked, so the password cannot be skipped. The dialog cannot be dismissed otherwise.
 */
public class PasswordPrompt {

    public final Activity activity;
    public final EditText passwordView;
    public final AlertDialog dialog;
    public InputDialog.OnConfirmListener confirmListener;
    /** Told of a cancel, before the screen closes. */
    public Object cancelListener;

    public PasswordPrompt(Activity activity) {
        this.activity = activity;
        passwordView = new EditText(activity);
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The view, buttons and click handlers are fixed here for the prompt's life. Only the two
        // listener fields can change later, and the handlers read them at click time.
        dialog = new AlertDialog.Builder(activity)
                .setView(passwordView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Without a confirmListener the password is discarded, and the dialog
                        // still closes as AlertDialog buttons dismiss it.
                        if (confirmListener != null) {
                            confirmListener.onConfirm(passwordView.getText().toString());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // cancelListener is typed Object and is called only when it is an
                        // OnCancelListener. Any other value is ignored.
                        if (cancelListener instanceof DialogInterface.OnCancelListener) {
                            ((DialogInterface.OnCancelListener) cancelListener).onCancel(d);
                        }
                        // finish runs even when no listener is set, so cancelling never returns to
                        // the screen.
                        PasswordPrompt.this.activity.finish();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
