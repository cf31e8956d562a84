/*
 * When the project picker dialog is cancelled, sends a back press to the cancel listener's
 * activity, if a listener is set, and then dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import app.project.listeners.ProjectDialogCallback;

public final class DialogCancelHandler implements DialogInterface.OnCancelListener {
   public final ProjectPickerDialog dialog;

   public DialogCancelHandler(ProjectPickerDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onCancel(DialogInterface dialogInterface) {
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
