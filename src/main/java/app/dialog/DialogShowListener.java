/*
 * Wires an ActionDialog's buttons once it is shown: positive calls confirmListener and then
 * dismisses, while negative calls cancelListener if present and always dismisses.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.d_2;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ActionDialog dialog;

	public DialogShowListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        d_2 alertDialog = (d_2) dialogInterface;
		alertDialog.h(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no confirm listener the positive click does nothing at all, leaving the
                // dialog open.
                if (dialog.confirmListener != null) {
                    dialog.confirmListener.onConfirm();
                    dialog.dismiss();
                }
			}
		});
        alertDialog.h(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
                if (dialog.cancelListener != null) {
                    dialog.cancelListener.onCancel();
				}
                // Outside the null check, so cancel closes the dialog even with no listener.
                dialog.dismiss();
			}
		});
	}
}
