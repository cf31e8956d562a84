package dialog;

import android.content.Context;
import android.content.DialogInterface;

import dialogs.LoadingDialog;

/**
 * A loading dialog for a background job; it can be cancelled with back, which tells the cancel
 * listener.
 */
public final class ProgressDialogHandle extends LoadingDialog {

    public ProgressDialogHandle(Context context, CharSequence message,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
    }
}
