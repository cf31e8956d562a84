/*
 * When the project picker dialog is dismissed, sends a back press to the cancel listener's
 * activity, if a listener is set, and then calls dismiss.
 */
package app.ui;

import android.content.DialogInterface;

import app.project.listeners.ProjectDialogCallback;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
   public final ProjectPickerDialog dialog;

   public DialogDismissHandler(ProjectPickerDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      ProjectPickerDialog pickerDialog = this.dialog;
      ProjectPickerDialog.ProjectPickerCancelListener cancelListener = pickerDialog.cancelListener;
      // The listener is cast to ProjectDialogCallback to reach its activity, so it must be that
      // type.
      if (cancelListener != null) {
         ((ProjectDialogCallback)cancelListener).activity.onBackPressed();
      }

      dialogInterface.dismiss();
   }
}
