/*
 * Applies a project picked from the timer's project dialog. It reassigns an existing time entry on
 * a background runner and stores the project and client on the running timer. It then refreshes
 * the timer widget and closes the dialog activity. A null project only closes the activity.
 */
package app.project.listeners;

import android.text.TextUtils;

import app.dao.TimeCalculator;
import app.dao.TimeProjectUpdater;
import app.ui.ProjectPickerDialog;
import com.dormevo.time.ProjectDialogActivity;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.TimerTime;
import com.dormevo.time.view.WidgetTimer;

public final class ProjectDialogSelectListener implements ProjectPickerDialog.ProjectPickerListener {

    public final ProjectDialogActivity activity;
    public final TimerTime             time;

    public ProjectDialogSelectListener(ProjectDialogActivity activity, TimerTime time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void onProjectSelected(Project project) {
        if (project != null) {
            // The client name defaults to the timer's current one and is replaced only when the
            // project has a client. For example, a timer for client X keeps X if the new project
            // has no client.
            String clientName = time.getClientName();
            Client client = project.getClient();
            if (client != null) {
                clientName = client.getName();
            }
            // With a time id of 0 the stored-entry update is skipped and only the timer state
            // changes.
            if (time.getTimeId() != 0) {
                TimeCalculator clientStore = activity.clientStore;
                TimeProjectUpdater updater = new TimeProjectUpdater(clientStore, clientName, time.getTimeId(), project);
                clientStore.taskRunner.execute(updater);
            }

            activity.timerStore.setProject(project.getId(), project.getName());
            // An empty or null client name leaves the timer's stored client as it was.
            if (!TextUtils.isEmpty(clientName)) {
                activity.timerStore.setClient(clientName);
            }
            WidgetTimer.sendUpdateBroadcast(activity, null);
        }
        activity.finish();
    }
}
