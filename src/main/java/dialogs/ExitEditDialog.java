/*
 * Confirmation dialog built entirely by the static show method, which inflates the layout, binds
 * the title and message views for BaseDialog, creates the dialog and wires its two buttons.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dormevo.time.R;
import com.google.android.material.button.MaterialButton;

public final class ExitEditDialog extends BaseDialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    public ExitEditDialog(Context context) {
        super(context);
    }

    /**
     * Cancel goes to ExitEditCancelListener, while Discard dismisses the dialog and then calls
     * listener.onConfirm, so the caller acts only on discard.
     */
    public static void show(Context context, ConfirmListener listener) {
        ExitEditDialog dialog = new ExitEditDialog(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_exit_edit, null);
        dialog.titleView = view.findViewById(R.id.tvTitle);
        dialog.messageView = view.findViewById(R.id.tvMessage);
        MaterialButton btnCancel = view.findViewById(R.id.btnCancel);
        MaterialButton btnDiscard = view.findViewById(R.id.btnDiscard);

        dialog.builder.params.r = view;
        dialog.dialog = dialog.builder.create();
        // A back press can close it without the listener being called.
        dialog.dialog.setCancelable(true);

        btnCancel.setOnClickListener(new ExitEditCancelListener(dialog));
        btnDiscard.setOnClickListener(new ConfirmClickListener(dialog, listener));

        dialog.show();
    }
}
