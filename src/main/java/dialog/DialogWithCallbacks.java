/*
 * Wraps a Material alert dialog builder. The constructor fixes both buttons, the setters then set
 * the title, whether the dialog can be cancelled and the listeners, and show2 creates and shows
 * the dialog. Listeners are read when a button is clicked, not when the buttons are built, so they
 * may be set or changed any time before the click.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dormevo.time.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Two-button dialog: OK calls the select listener, Cancel the confirm listener.
 */
public class DialogWithCallbacks {

    /** Called when OK is pressed. */
    public interface SelectListener {
        void onSelect();
    }

    /** Called when Cancel is pressed. */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Configuration goes only to the builder, so setTitle2, setTitleRes and setCancelable take
     * effect only when called before show2.
     */
    public final MaterialAlertDialogBuilder builder;
    public SelectListener selectListener;
    public ConfirmListener confirmListener;
    /**
     * Null until show2 runs; each show2 call creates a new dialog and replaces the previous one
     * here.
     */
    public AlertDialog dialog;

    public DialogWithCallbacks(Context context) {
        builder = new MaterialAlertDialogBuilder(context);
        builder.setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // With a null listener the click does nothing beyond the dialog's default
                // dismissal on a button press.
                if (selectListener != null) {
                    selectListener.onSelect();
                }
            }
        });
        builder.setNegativeButton(R.string.btnCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    public void setTitle2(String title) {
        builder.setTitle(title);
    }

    public void setTitleRes(int titleId) {
        builder.setTitle(titleId);
    }

    public void setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    public void setSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    /** Builds the dialog and shows it. */
    public void show2() {
        dialog = builder.create();
        dialog.show();
    }
}
