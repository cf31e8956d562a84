/*
 * Adds a password field to the inherited dialog builder and wires OK and Cancel to two separate
 * listeners. The dialog itself is built on the first show. The builder is not cancelable, so back
 * presses and outside taps do nothing, and Cancel is the only way out besides OK.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import dialog.ValueDialog;

/**
 * Password prompt. OK hands the typed password to {@code valueListener}; Cancel goes to
 * {@code loginCallback}, which by default closes the screen that asked, so the password cannot be
 * skipped.
 */
public class LoginDialog extends ValueDialog {

    /** Told when the user cancels the prompt. */
    public interface LoginCallback {
        /**
         * Only an Activity context is finished. Any other context leaves the asking screen open.
         */
        default void onCancel(Context context) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public final EditText passwordView;
    public LoginCallback loginCallback;

    public LoginDialog(Context context) {
        super(context);
        passwordView = new EditText(context);
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(passwordView);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // With no valueListener the typed password is dropped, though the button still
                // closes the dialog.
                if (valueListener != null) {
                    valueListener.onValue(passwordView.getText().toString());
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (loginCallback != null) {
                    loginCallback.onCancel(LoginDialog.this.context);
                }
            }
        });
    }

    public void setTitleText(String title) {
        builder.setTitle(title);
    }

    @Override
    public void show() {
        // The dialog is built once, so setTitleText only works before the first show. Later calls
        // change the builder but not the dialog already made.
        if (dialog == null) {
            dialog = builder.create();
        }
        super.show();
    }
}
