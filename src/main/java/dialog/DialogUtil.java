package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dormevo.time.R;

/**
 * Static helpers that show a confirm dialog and call back when the user confirms.
 */
public final class DialogUtil {

    /** Called when the user presses the confirm button. */
    public interface ConfirmListener {
        void onConfirm();
    }

    private DialogUtil() {
    }

    /** Confirm dialog with a message; cancel only closes it. */
    public static void showConfirm(Context context, String message, ConfirmListener listener) {
        show(context, null, message, listener);
    }

    public static void showConfirmDialog(Context context, String message, ConfirmListener listener) {
        show(context, null, message, listener);
    }

    /** Confirm dialog with a title and a message from resources. */
    public static void showConfirm(Context context, int titleId, int messageId, ConfirmListener listener) {
        show(context, context.getString(titleId), context.getString(messageId), listener);
    }

    /** Delete confirmation with the standard delete warning. */
    public static void showDeleteDialog(Context context, ConfirmListener listener) {
        show(context, null, context.getString(R.string.warmDelete), listener);
    }

    private static void show(Context context, String title, String message, final ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
