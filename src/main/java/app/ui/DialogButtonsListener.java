/*
 * Wires the three buttons of an OverTimeSelectDialog's alert dialog once it is shown. Positive
 * clicks call the dialog's onConfirm, neutral clicks call onNeutral, and negative clicks dismiss.
 * The listeners are attached in onShow because the buttons are looked up on the dialog after it
 * appears. Because each button gets its own click listener, what happens after a positive or
 * neutral click is left to the dialog's handlers.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public final class DialogButtonsListener implements DialogInterface.OnShowListener {
    /**
     * The owning dialog whose onConfirm and onNeutral receive the positive and neutral clicks.
     */
    public final OverTimeSelectDialog dialog;
    public DialogButtonsListener(OverTimeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The cast assumes this listener is only registered on a d_2 instance; any other
        // DialogInterface throws ClassCastException here.
        final androidx.appcompat.app.d_2 d = ((androidx.appcompat.app.d_2) dialog);
        onShowConfirmCallback(d);
        onShowNeutralCallback(d);
        onShowNegativeCallback(d);
    }

    private void onShowConfirmCallback(androidx.appcompat.app.d_2 alertDialog) {
        Button positiveButton = alertDialog.h(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.onConfirm();
            }
        });
    }

    private void onShowNeutralCallback(androidx.appcompat.app.d_2 alertDialog) {
        Button neutralButton = alertDialog.h(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.onNeutral();
           }
        });
    }

    private void onShowNegativeCallback(androidx.appcompat.app.d_2 alertDialog) {
        Button negativeButton = alertDialog.h(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the negative button only closes the dialog
                alertDialog.dismiss();
            }
        });
    }
}
