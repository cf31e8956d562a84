/*
 * Applies a project chosen for the running timer. The client name comes from the project's client
 * when it has one and otherwise stays the timer's current name. The time record is updated only
 * when the timer has a nonzero time id. The project and any non-empty client name are saved in
 * PunchStore, then the widget and the card's project and client labels are refreshed. A null
 * project does nothing.
 */
package app.export;

import android.app.Activity;
import android.text.TextUtils;

import app.dao.TimeCalculator;
import app.dao.TimeProjectUpdater;
import app.ui.ProjectPickerDialog;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.TimerTime;
import com.dormevo.time.view.WidgetTimer;
import com.google.android.material.card.MaterialCardView;

public final class ProjectSelectCallback implements ProjectPickerDialog.ProjectPickerListener {

    public final MaterialCardView card;
    public final Activity activity;
    public final TimerTime timerTime;
    public final PunchStore settings;
    public final TimeCalculator store;

    public ProjectSelectCallback(Activity activity, TimerTime timerTime,
            TimeCalculator store, PunchStore settings, MaterialCardView card) {
        this.timerTime = timerTime;
        this.store = store;
        this.settings = settings;
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void onProjectSelected(Project project) {
        if (project != null) {
            TimerTime time = timerTime;
            String clientName = time.getClientName();
            Client client = project.getClient();
            if (client != null) {
                clientName = client.getName();
            }
            //update database
            if (time.getTimeId() != 0) {
                long timeId = time.getTimeId();
                TimeCalculator store = this.store;
                // The update goes through store.database.execute, so unlike the client callback
                // this class opens no transaction itself.
                TimeProjectUpdater action = new TimeProjectUpdater(store, clientName, timeId, project);
                store.database.execute(action);
            }
            //save project
            PunchStore punchPreference = settings;
            punchPreference.saveProject(project.getId(), project.getName());

            //save client
            if (!TextUtils.isEmpty(clientName)) {
                // When neither the project nor the timer has a client name, the client name
                // already stored is left as it was.
                punchPreference.saveClientName(clientName);
            }

            //update widget
            WidgetTimer.sendUpdateBroadcast(activity, null);
            //update ui
            PunchCardUi.updateProjectClientLabels(card, activity, punchPreference);
        }
    }
}
