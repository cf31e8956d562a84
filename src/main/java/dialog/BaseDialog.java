package dialog;

import android.content.Context;

import dialogs.AppDialog;

/**
 * A dialog that hands the value the user confirmed to {@code listener}, which may be null.
 */
public abstract class BaseDialog extends AppDialog {

    /** Receives the confirmed value. */
    public interface OnResultListener {
        void onResult(Object result);
    }

    public OnResultListener listener;

    public BaseDialog(Context context) {
        super(context);
    }
}
