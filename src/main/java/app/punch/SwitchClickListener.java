/*
 * Switches the running timer to another project chosen from a project picker. When the dialog
 * returns a project, the current entry is stopped and saved, and opened for editing when it asks
 * for that. The picked project and its client are then stored in the punch preferences, a new
 * timer starts, and the card is redrawn from the stored record.
 */
package app.punch;

import android.app.Activity;
import android.view.View;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.google.android.material.card.MaterialCardView;

import app.data.TimerRepository;
import app.nav.IntentNavigator;
import app.ui.ProjectClientDialog;
import dialogs.EntityDialog;
import dialogs.ResultDialog;

/**
 * Logic for the switch button: a project is chosen, the running entry is saved and a new one starts
 * with that project at once.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final Activity parentActivity;
    public final TimerController timeManager;
    public final PunchPrefs punchState;
    public final MaterialCardView timerCard;
    public final TimerRepository dataStore;

    public SwitchClickListener(
            MaterialCardView timerCard,
            Activity parentActivity,
            TimerRepository dataStore,
            PunchPrefs punchState,
            TimerController timeManager) {
        this.parentActivity = parentActivity;
        this.timeManager = timeManager;
        this.punchState = punchState;
        this.timerCard = timerCard;
        this.dataStore = dataStore;
    }

    @Override
    public final void onClick(View v) {
        EntityDialog dialog = new ProjectClientDialog(parentActivity);
        ResultDialog.ResultCallback callback = new ResultDialog.ResultCallback() {
            @Override
            public final void onResult(Object value) {
                // The dialog's result is cast to Project, so the dialog must deliver one. Its
                // client's id and name are written to the preferences below.
                Project project = (Project) value;
                Client client = project.getClient();

                TimerController timer = timeManager;
                Activity activity = parentActivity;
                PunchPrefs prefs = punchState;
                // The running entry is stopped and saved before the preferences switch to the
                // picked project and client.
                Time timerTime = timer.stop();
                if (timerTime.isShowUpdateRecord()) {
                    IntentNavigator.navigateHomeAndWorkTimeAdd(activity, timerTime);
                }

                prefs.setProject(project.getId(), project.getName());
                prefs.setClient(client.getId(), client.getName());

                timeManager.start(0L);
                // The card is refreshed only after start, from the timer id the preferences then
                // hold.
                TimerCardUtil.refreshTimer(activity, prefs.getTimerTimeId(), timerCard, dataStore);
            }
        };
        // Nothing is stopped until the dialog hands back a result. The callback is attached before
        // show so that result reaches it.
        dialog.callback = callback;
        dialog.show();
    }
}
