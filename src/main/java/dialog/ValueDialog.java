package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog that asks for a value and hands it to {@code valueListener}.
 */
public abstract class ValueDialog {

    /** Receives the value the user entered. */
    public interface OnValueListener {
        void onValue(Object value);
    }

    public final Context context;
    public final AlertDialog.Builder builder;
    public AlertDialog dialog;
    public OnValueListener valueListener;

    public ValueDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
