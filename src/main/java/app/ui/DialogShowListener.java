/*
 * Attaches click handlers to both buttons of AdConfirmDialog's AlertDialog each time it is shown.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Wires both dialog buttons once the dialog is shown: each posts its action
 * with a 500 ms delay.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AdConfirmDialog dialog;

    public DialogShowListener(AdConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface di) {
        AlertDialog alertDialog = (AlertDialog) di;

        // -1 is DialogInterface.BUTTON_POSITIVE; a listener set on the button itself replaces the
        // default handling, so the dialog no longer closes by itself and ConfirmRunnable dismisses
        // it.
        alertDialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new Handler().postDelayed(new ConfirmRunnable(DialogShowListener.this), 500L);
            }
        });

        // -2 is DialogInterface.BUTTON_NEGATIVE.
        alertDialog.getButton(-2).setOnClickListener(new CancelClickListener(this));
    }
}
