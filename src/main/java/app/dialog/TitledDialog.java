package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.time.R;

import dialogs.BaseDialog;

/**
 * Dialog with a title and a message and OK/Cancel buttons. OK closes it and hands the result to
 * resultListener (may be null); for a plain question the result is Boolean.TRUE.
 */
public class TitledDialog extends BaseDialog {

    /** Receives the result of the dialog. */
    public interface OnResultListener {
        void onResult(Object result);
    }

    public OnResultListener resultListener;

    public TitledDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * resources.getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        titleView = new TextView(context);
        titleView.setTextAppearance(android.R.style.TextAppearance_Medium);
        messageView = new TextView(context);
        layout.addView(titleView);
        layout.addView(messageView);
        builder.params.r = layout;
        builder.setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                onConfirm();
            }
        });
        builder.setNegativeButton(android.R.string.cancel);
        dialog = builder.create();
    }

    /** The value OK reports; a plain question reports Boolean.TRUE. */
    public Object getResult() {
        return Boolean.TRUE;
    }

    /** Closes the dialog and reports getResult to resultListener. */
    public void onConfirm() {
        dismiss();
        if (resultListener != null) {
            resultListener.onResult(getResult());
        }
    }
}
