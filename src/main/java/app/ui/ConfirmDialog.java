package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dormevo.time.R;

import dialogs.EntityDialog;

/**
 * Confirm dialog. Used as is it asks the message set by setMessage and calls the OnConfirmListener
 * on confirm; subclasses build their own content and buttons before show.
 */
public class ConfirmDialog<T> extends EntityDialog<T> {

    public interface OnConfirmListener {
        void onConfirm();

        default void onCancel() {
        }
    }

    public OnConfirmListener onConfirmListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /** Builds, shows and returns a confirm dialog with the given title and message. */
    public static ConfirmDialog show(Context context, int titleId, int messageId, OnConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.builder.setTitle(titleId);
        dialog.setMessage(messageId);
        dialog.setOnConfirmListener(listener);
        dialog.show();
        return dialog;
    }

    public void setMessage(int messageId) {
        this.builder.params.f = this.context.getText(messageId);
    }

    public void setMessage(CharSequence message) {
        this.builder.params.f = message;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    /** Told when the dialog is cancelled by a back press or a touch outside it. */
    public DialogInterface.OnCancelListener cancelListener;

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Shows the confirm question with the ad view as its content. The dialog is built once, so a
     * later call shows it again with the same view.
     */
    public void showWithAd(View adView) {
        if (this.dialog == null) {
            this.builder.params.r = adView;
        }
        show();
        this.dialog.setOnCancelListener(cancelListener);
    }

    /** Confirm closes the dialog after telling the listener. */
    @Override
    public void onConfirm() {
        if (this.onConfirmListener != null) {
            this.onConfirmListener.onConfirm();
        }
        close();
    }

    /** A dialog not built by a subclass is built here as a confirm/cancel question. */
    @Override
    public void show() {
        if (this.dialog == null) {
            this.builder.e(R.string.btnConfirm, null);
            this.builder.c(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (onConfirmListener != null) {
                        onConfirmListener.onCancel();
                    }
                }
            });
            this.dialog = this.builder.create();
        }
        super.show();
    }
}
