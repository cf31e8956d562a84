/*
 * Holds the project dialog activity for the project picker's cancel callback. It declares no
 * methods of its own.
 */
package app.project.listeners;

import app.ui.ProjectPickerDialog;
import com.dormevo.time.ProjectDialogActivity;

public final class ProjectDialogCallback implements ProjectPickerDialog.ProjectPickerCancelListener {

    public final ProjectDialogActivity activity;

    public ProjectDialogCallback(ProjectDialogActivity activity) {
        this.activity = activity;
    }
}
