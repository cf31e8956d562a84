/*
 * Builds a confirm/cancel alert whose button clicks go through DialogShowListener, which calls the
 * optional listeners in the two public fields and then dismisses.
 */
package app.dialog;

import android.content.Context;

import androidx.appcompat.app.d_2;

import com.dormevo.time.R;

public final class ActionDialog extends BaseDialog {
    /**
     * Optional; the negative button dismisses whether or not this is set.
     */
    public ActionDialog.OnCancelListener cancelListener;

    public ActionDialog.OnConfirmListener confirmListener;

    public ActionDialog(Context ctx) {
        super(ctx);
        this.builder.setPositiveButton(R.string.btnConfirm);
        this.builder.setNegativeButton(R.string.btnCancel);
        this.dialog = this.builder.create();
        ((d_2) this.dialog).setOnShowListener(new DialogShowListener(this));
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
