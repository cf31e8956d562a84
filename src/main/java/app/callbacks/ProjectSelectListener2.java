/*
 * Applies a project chosen in the project dialog to the timer. When a time id is stored, a
 * ProjectUpdater task runs on the database helper for that record. The project and its client are
 * then written to the punch preferences. Finally the widget is sent the reloaded time and the
 * dialog activity finishes.
 */
package app.callbacks;

import com.dormevo.time.ProjectDialogActivity;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.view.WidgetTimer;

import app.data.ProjectUpdater;
import app.data.TimerRepository;
import app.db.DatabaseHelper;
import app.punch.PunchPrefs;
import app.punch.TimerController;
import dialogs.ResultDialog;

public final class ProjectSelectListener2 implements ResultDialog.ResultCallback {

    public final ProjectDialogActivity activity;

    public ProjectSelectListener2(ProjectDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        Project selected = (Project) result;
        ProjectDialogActivity a = activity;

        TimerController controller = a.syncHelper;
        Client client = selected.getClient();
        PunchPrefs prefs = controller.timerStore;
        // A time id of 0 or less means there is no stored record to update, so only the
        // preferences change.
        if (prefs.getTimeId() > 0L) {
            TimerRepository service = controller.database;
            long timeId = prefs.getTimeId();
            ((DatabaseHelper) service.dbHelper).runTask(
                    new ProjectUpdater(service, client, timeId, selected));
        }
        prefs.setProject(selected.getId(), selected.getName());
        // A project without a client leaves the stored client as it was.
        if (client != null) {
            prefs.setClient(client.getId(), client.getName());
        }

        WidgetTimer.sendUpdateBroadcast(a, a.dataHelper.loadTime(a.appSettings.getTimeId()));
        a.finish();
    }
}
