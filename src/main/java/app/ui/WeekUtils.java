package app.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.d_2;

/**
 * Show listener of the overtime selection dialog: routes its three buttons to the dialog's
 * onConfirm, onNeutral and onCancel, so Clear and Confirm do not close it on their own.
 */
public final class WeekUtils implements DialogInterface.OnShowListener {
    public final OverTimeSelectDialog dialog;

    public WeekUtils(OverTimeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        d_2 alertDialog = (d_2) dialogInterface;
        alertDialog.h(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.onConfirm();
            }
        });
        alertDialog.h(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.onNeutral();
            }
        });
        alertDialog.h(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.onCancel();
            }
        });
    }
}
