/*
 * Applies a picked project to a timer entry: it updates the saved time record if one exists,
 * stores the project and client as current settings, and refreshes the timer widget.
 */
package app.actions;

import com.dormevo.time.ProjectDialogActivity;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.PunchTime;

import app.data.ProjectUpdater;
import app.db.DatabaseHelper;
import app.dialog.TitledDialog;
import app.export.ActivityLauncher;

public class ProjectSelectListener implements TitledDialog.OnResultListener {

    public final PunchTime punchTime;
    public final ProjectDialogActivity activity;

    public ProjectSelectListener(ProjectDialogActivity activity, PunchTime punchTime) {
        this.activity = activity;
        this.punchTime = punchTime;

    }

    @Override
    public void onResult(Object object) {
        Project project = (Project) object;
        // A null result changes nothing.
        if(project != null) {
            // The entry's client name is kept unless the project has a client, whose name then
            // replaces it.
            String clientName = punchTime.getClientName();
            Client client = project.getClient();
            if (client != null) {
                clientName = client.getName();
            }

            // With a time id of 0 the database update is skipped and only the settings change.
            if(punchTime.getTimeId() != 0L) {
                ((DatabaseHelper) activity.dataHelper.dbHelper).runTask(new ProjectUpdater(
                        activity.dataHelper, client, punchTime.getTimeId(), project));
            }

            activity.appSettings.setProject(project.getId(), project.getName());
            if (client != null) {
                activity.appSettings.setClient(client.getId(), clientName);
            }
            ActivityLauncher.sendTimerWidgetUpdate(activity);
        }
    }
}
