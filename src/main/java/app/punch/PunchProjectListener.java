/*
 * Applies a project chosen in the project picker. If the time.punch preferences hold a positive
 * timerTimeId, a ProjectUpdater for that time, the project and its client is run through the
 * database helper. Then the project id and name are written to those preferences, along with the
 * client id and name when the project has a client. Finally the timer card is refreshed.
 */
package app.punch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.google.android.material.card.MaterialCardView;

import app.data.ProjectUpdater;
import app.data.TimerRepository;
import app.db.DatabaseHelper;
import dialogs.ResultDialog;

/**
 * Called when the user picks a project from the project picker dialog.
 */
public final class PunchProjectListener implements ResultDialog.ResultCallback {
    public final Activity activity;
    public final PunchPrefs punchState;
    public final MaterialCardView timerCard;
    public final TimerRepository dataStore;

    public PunchProjectListener(
            Activity activity,
            MaterialCardView timerCard,
            TimerRepository dataStore,
            PunchPrefs punchState) {
        this.activity = activity;
        this.punchState = punchState;
        this.timerCard = timerCard;
        this.dataStore = dataStore;
    }

    @Override
    public final void onResult(Object value) {
        Project project = (Project) value;
        Context context = activity;
        context.getResources();
        PreferenceManager.getDefaultSharedPreferences(context);
        // time.punch is the preferences file both read here for the timer id and written below for
        // the punch project and client keys.
        SharedPreferences preferences = context.getSharedPreferences("time.punch", 0);
        context.getResources();
        PreferenceManager.getDefaultSharedPreferences(context);

        DatabaseHelper dbHelper = new DatabaseHelper();
        context.getResources();
        PreferenceManager.getDefaultSharedPreferences(context);
        dbHelper.getTimeDao();
        dbHelper.getTimerDao();
        dbHelper.getProjectDao();
        dbHelper.getClientDao();
        dbHelper.getExpenseDao();
        dbHelper.getMileageDao();
        dbHelper.getTagDao();
        dbHelper.getInvoiceDao();
        dbHelper.getPaymentDao();
        dbHelper.getWorkAdjustDao();
        dbHelper.getHolidayMasterDao();
        dbHelper.getDescriptionDao();
        // A fresh repository is built from the context to run the update; the card refresh at the
        // end uses the dataStore field instead.
        TimerRepository repository = new TimerRepository(context);
        Client client = project.getClient();
        // When no timer id is stored, -99 is returned, which fails the positive check, so no
        // stored time is changed.
        long timeId = preferences.getLong("timerTimeId", -99L);
        if (timeId > 0) {
            long runningTimeId = preferences.getLong("timerTimeId", -99L);
            ((DatabaseHelper) repository.helper).runTask(
                    new ProjectUpdater(repository, client, runningTimeId, project));
        }
        long projectId = project.getId();
        String projectName = project.getName();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("punchProjectId", projectId);
        editor.putString("punchProjectName", projectName);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
        // A project with no client leaves the stored client id and name as they were.
        if (client != null) {
            long clientId = client.getId();
            String clientName = client.getName();
            SharedPreferences.Editor editor2 = preferences.edit();
            editor2.putLong("punchClientId", clientId);
            editor2.putString("punchClientName", clientName);
            editor2.apply();
        }
        // The refresh takes its timer id from punchState, not from the value read from preferences
        // above.
        TimerCardUtil.refreshTimer(context, punchState.getTimerTimeId(), timerCard, dataStore);
    }
}
