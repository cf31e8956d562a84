package password;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.dormevo.time.R;

import dialog.BaseDialog;

/**
 * Asks for the app password. Confirm hands the typed text to {@code listener}; an empty text
 * means no password is asked for at start.
 */
public class PasswordDialog extends BaseDialog {

    public final EditText passwordView;

    public PasswordDialog(Context context) {
        super(context);
        passwordView = new EditText(context);
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordView.setHint(R.string.passwordHint);
        builder.setTitle(R.string.passwordSetTitle);
        builder.params.r = passwordView;
        builder.setPositiveButton(R.string.btnConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onResult(passwordView.getText().toString());
                }
            }
        });
        builder.setNegativeButton(R.string.btnCancel);
        dialog = builder.create();
    }
}
