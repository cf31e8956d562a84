/*
 * Handles a client chosen for the running timer. The client's name and id are written to the
 * timer's time record in a database transaction, the name is kept in PunchStore for the next
 * punch, and the punch card is redrawn. A null client leaves everything unchanged.
 */
package app.export;

import android.app.Activity;

import app.dao.TimeCalculator;
import app.ui.ClientSelectDialog;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.TimerTime;
import com.google.android.material.card.MaterialCardView;

public final class ClientSelectCallback implements ClientSelectDialog.OnClientSelectListener {

    public final MaterialCardView card;
    public final Activity activity;
    public final TimerTime timerTime;
    public final PunchStore settings;
    public final TimeCalculator store;

    public ClientSelectCallback(Activity activity, TimerTime timerTime,
            TimeCalculator store, PunchStore settings, MaterialCardView card) {
        this.store = store;
        this.timerTime = timerTime;
        this.settings = settings;
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void onClientSelected(Client client) {
        if (client != null) {
            long timeId = timerTime.getTimeId();
            String clientName = client.getName();
            //update database
            TimeCalculator store = this.store;
            try {
                // Ending the transaction in finally rolls it back when the update throws, because
                // setTransactionSuccessful is then never reached. The exception still propagates,
                // so the preference and the card are not updated.
                store.database.getDatabase().beginTransaction();
                store.timeRepo.updateClientName(clientName, timeId, client.getId());
                store.database.getDatabase().setTransactionSuccessful();
            } finally {
                store.database.getDatabase().endTransaction();
            }
            //save client
            this.settings.saveClientName(client.getName());
            //update ui
            PunchCardUi.refreshPunchCard(activity, card);
        }
    }
}
