package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dormevo.time.R;

import app.format.TimePickerHelper;

/**
 * Static helpers that show the app's confirm, error and time picker dialogs.
 */
public final class DialogUtils {

  /**
   * Called when the user confirms. Implementors override one of the three names; each default
   * passes the call on to the next, and the dialog calls onAction.
   */
  public interface ListActionListener {
    default void onAction() {
      onConfirmed();
    }

    default void onConfirmed() {
      onPositive();
    }

    default void onPositive() {
    }
  }

  /** Listener whose confirm method is onPositive. */
  public interface OnPositiveListener extends ListActionListener {
    @Override
    void onPositive();
  }

  /** Receives the picked time as zero-padded 24-hour "HH:mm". */
  public interface TimeSetListener extends TimePickerHelper.TimeSetListener {
  }

  private DialogUtils() {
  }

  /** Confirm dialog with a title and a message; the confirm button calls the listener. */
  public static void show(Context context, int titleId, int messageId, ListActionListener listener) {
    showConfirm(context, context.getString(titleId), context.getString(messageId), listener);
  }

  public static void showConfirmDialog(Context context, int titleId, int messageId,
      ListActionListener listener) {
    show(context, titleId, messageId, listener);
  }

  /** Confirm dialog with a message only. */
  public static void showConfirm(Context context, String message, ListActionListener listener) {
    showConfirm(context, null, message, listener);
  }

  /** Delete confirmation with the given message. */
  public static void confirmDelete(Context context, String message, ListActionListener listener) {
    showConfirm(context, null, message, listener);
  }

  /** Delete confirmation with the standard delete warning. */
  public static void confirm(Context context, ListActionListener listener) {
    showConfirm(context, null, context.getString(R.string.warmDelete), listener);
  }

  public static void showDeleteConfirm(Context context, ListActionListener listener) {
    confirm(context, listener);
  }

  /** Message dialog with a single OK button that only closes it. */
  public static void showError(Context context, String message) {
    new AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }

  /** Time picker in the device's clock format. */
  public static void showTimePicker(Context context, String time, TimeSetListener listener) {
    TimePickerHelper.show(context, time, listener);
  }

  public static void showTimePicker(Context context, String time, boolean is24HourView,
      TimeSetListener listener) {
    TimePickerHelper.showTimePicker(context, time, is24HourView, listener);
  }

  private static void showConfirm(Context context, String title, String message,
      final ListActionListener listener) {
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
          listener.onAction();
        }
      }
    });
    builder.setNegativeButton(android.R.string.cancel, null);
    builder.show();
  }
}
