/*
 * Opens a project chooser for a ProjectClientDialog, limited to the projects loaded for that
 * dialog's current client. Each click builds a fresh ProjectService and runs a
 * ClientProjectsLoader on it. It then reads the service's projects into a ProjectPickerDialog,
 * with the current project's name preselected, and writes any selection back into the dialog's
 * project field and input text.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dormevo.time.bean.Project;

import app.dao.ClientProjectsLoader;
import app.dao.ProjectService;

import java.util.List;

public final class ProjectPickListener implements View.OnClickListener {

    public final Context context;
    public final ProjectClientDialog dialog;

    public ProjectPickListener(ProjectClientDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.context = activity;
    }


    @Override
    public void onClick(View v) {
        ProjectService projectLoader = new ProjectService(context);
        // With no client chosen, the loader is given id 0.
        long clientId = dialog.client != null ? dialog.client.getId() : 0;
        ClientProjectsLoader loader = new ClientProjectsLoader(projectLoader, clientId);
        loader.execute();
        // The list is read from the service object the loader was built with, after execute is
        // called.
        List<Project> list = projectLoader.projects;
        ProjectPickerDialog projectPicker = new ProjectPickerDialog(context, list,
                dialog.project != null ? dialog.project.getName() : null);
        projectPicker.projectSelectedListener = new ProjectPickerDialog.ProjectPickerListener() {
            @Override
            public void onProjectSelected(Project project) {
                dialog.project = project;
                dialog.projectInput.setText(project.getName());
            }
        };
        projectPicker.show();
    }
}
