/*
 * When the project selection dialog is cancelled, sends a back press to the hosting
 * ProjectDialogActivity if the dialog has a host, and then dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import com.dormevo.time.ProjectDialogActivity;

public final class ProjectDialogCancelListener implements DialogInterface.OnCancelListener {

    public final ProjectSelectDialog dialog;

    public ProjectDialogCancelListener(ProjectSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Without a host only the dismiss runs.
        if (this.dialog.host != null) {
            ((ProjectDialogActivity) dialog.host.a).onBackPressed();
        }
        this.dialog.dismiss();
    }
}
