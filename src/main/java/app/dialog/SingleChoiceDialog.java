/*
 * Shows a radio list with one preselected index; tapping any row reports the checked position to
 * the result listener and closes the dialog. The only button, labelled btnCancel, reaches
 * onConfirm through ConfirmDialog and just dismisses.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.d_2;

import com.dormevo.time.R;

import dialog.CallbackDialog;

public final class SingleChoiceDialog extends ConfirmDialog implements CallbackDialog {
    public SingleChoiceDialog(Context ctx, String[] items, int checked) {
        super(ctx);
        this.builder.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialog, int which) {
                if (SingleChoiceDialog.this.resultListener != null) {
                    // The position is read from the dialog's list view rather than from the which
                    // argument; the dismiss below runs even without a listener.
                    SingleChoiceDialog.this.resultListener.onResult(((d_2) SingleChoiceDialog.this.dialog).getListView().getCheckedItemPosition());
                }
                SingleChoiceDialog.this.dismiss();
            }
        });
        this.builder.setPositiveButton(R.string.btnCancel);
        this.dialog = this.builder.create();
    }

    @Override
    public final void setResultListener(ConfirmDialog.ResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public final void onConfirm() {
        dismiss();
    }
}
