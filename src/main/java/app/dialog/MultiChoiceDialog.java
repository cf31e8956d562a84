/*
 * Shows a checkbox list built from a string-array resource and returns the checked flags on
 * confirm. The caller's array is both the initial state and live storage: CheckItemListener writes
 * each toggle into it at once, so even a cancelled dialog leaves it changed.
 */
package app.dialog;

import androidx.appcompat.app.d_2;

import com.dormevo.time.R;

import android.content.Context;
import app.ui.AlertDialogBuilder;

public final class MultiChoiceDialog extends ConfirmDialog {
	public final boolean[] checked;

    public MultiChoiceDialog(Context ctx, int id, boolean[] checked) {
		super(ctx);
        this.checked = checked;
        AlertDialogBuilder alertBuilder = (AlertDialogBuilder) this.builder;
        CheckItemListener listener = new CheckItemListener(this);
        d_2.AlertParams params = alertBuilder.params;
        params.o = params.a.getResources().getTextArray(id);
        params.w = listener;
        params.s = checked;
        params.t = true;
        alertBuilder.setPositiveButton(R.string.btnConfirm);
        alertBuilder.setNegativeButton(R.string.btnCancel);
        this.dialog = this.builder.create();
	}

    @Override
    public final void onConfirm() {
		if (this.resultListener != null) {
            // Passes the same array instance, not a copy.
            this.resultListener.onResult(this.checked);
            this.dialog.dismiss();
		}
	}

}
