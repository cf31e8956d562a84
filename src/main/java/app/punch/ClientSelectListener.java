/*
 * Applies a client chosen in the client dialog. When PunchPrefs holds a positive timer time id,
 * the break rows and the timer row for that time are given the new client id and name in one
 * database transaction. The choice is then saved in PunchPrefs, and the card is rebound with the
 * time reloaded together with its totals.
 */
package app.punch;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.TimerTime;
import com.google.android.material.card.MaterialCardView;

import app.data.TimerRepository;
import app.db.DatabaseHelper;
import dialogs.ResultDialog;

/**
 * Called when user selects a client in Project Client Dialog
 */
public final class ClientSelectListener implements ResultDialog.ResultCallback {
    public final PunchPrefs punchState;
    public final TimerRepository dataStore;
    public final Activity activity;
    public final MaterialCardView timerCard;

    public ClientSelectListener(
            Activity activity,
            MaterialCardView timerCard,
            TimerRepository dataStore,
            PunchPrefs punchState) {
        this.punchState = punchState;
        this.dataStore = dataStore;
        this.activity = activity;
        this.timerCard = timerCard;
    }

    @Override
    public final void onResult(Object value) {
        Client client = (Client) value;

        long timerId = punchState.getTimerTimeId();
        // An id of zero or less means there is no running time, so no rows are updated and only
        // the preference changes.
        if (timerId > 0) {
            long timeId = punchState.getTimerTimeId();
            long clientId = client.getId();
            String clientName = client.getName();
            SQLiteDatabase database = ((DatabaseHelper) dataStore.helper).getDatabase();
            // Both DAO updates commit together or not at all. setTransactionSuccessful is reached
            // only after both succeed, and endTransaction in finally rolls back if either one
            // throws.
            try {
                database.beginTransaction();
                dataStore.breakDao.updateClientName(clientName, timeId, clientId);
                dataStore.timerDao.updateClientName(clientName, timeId, clientId);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // The client is saved to PunchPrefs whether or not a running time exists.
        punchState.setClient(client.getId(), client.getName());
        // The time is reloaded after the update, so the rebound card shows the new client name and
        // current totals.
        TimerTime timerTime = dataStore.loadTimeWithTotals(punchState.getTimerTimeId());
        TimerCardUtil.bindTimerView(this.activity, this.timerCard, timerTime);
    }
}
