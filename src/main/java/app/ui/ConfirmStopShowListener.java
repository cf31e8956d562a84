package app.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.d_2;

/**
 * Wires the buttons of the stop-timer confirmation once it is shown: confirm tells the dialog's
 * confirmListener and closes, cancel only closes.
 */
public final class ConfirmStopShowListener implements DialogInterface.OnShowListener {
    public final TimerConfirmStopDialog dialog;

    public ConfirmStopShowListener(TimerConfirmStopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        d_2 alertDialog = (d_2) dialogInterface;
        // The buttons exist only once shown; direct listeners replace the automatic dismiss.
        alertDialog.h(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (dialog.confirmListener != null) {
                    dialog.confirmListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        alertDialog.h(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
