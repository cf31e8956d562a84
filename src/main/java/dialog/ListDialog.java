package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A titled list of choices; a tap closes it and hands the tapped position to listener. */
public class ListDialog {

    /** Receives the item picked in a list dialog. */
    public interface OnSelectListener<T> {
        void onSelect(T item);
    }

    public final Context context;
    public final String[] items;
    public DialogCallbacks.ItemSelectListener<Integer> listener;
    private int titleId;

    public ListDialog(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setTitle(int titleId) {
        this.titleId = titleId;
    }

    public void setOnItemSelectedListener(DialogCallbacks.ItemSelectListener<Integer> listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        builder.setItems(items, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemSelected(which);
            }
        });
        builder.show();
    }
}
