/*
 * Binds a ProjectPickerDialog.Listener to the ProjectDialogActivity passed in, which it keeps in a
 * final field.
 */
package app.actions;

import com.dormevo.time.ProjectDialogActivity;

import app.ui.ProjectPickerDialog;

public class ProjectDialogListener implements ProjectPickerDialog.Listener {


    public final ProjectDialogActivity activity;

    public ProjectDialogListener(ProjectDialogActivity activity) {
        this.activity = activity;
    }
}
