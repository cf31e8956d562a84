/*
 * Once a MessageDialog is shown, makes its OK button call the optional OkListener and then
 * dismiss. The callback runs while the dialog is still open.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.d_2;

public final class OkShowListener implements DialogInterface.OnShowListener {
    public final MessageDialog.OkListener listener;
    public final MessageDialog dialog;

    public OkShowListener(MessageDialog dialog, MessageDialog.OkListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        d_2 alertDialog = (d_2) dialogInterface;
        alertDialog.h(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (OkShowListener.this.listener != null) {
                    OkShowListener.this.listener.onOk();
                }
                // Dismisses with or without a listener, so OK always closes the dialog.
                OkShowListener.this.dialog.dismiss();
            }
        });
    }
}
