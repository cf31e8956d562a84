package app.punch;

import android.app.Activity;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import app.data.TimerRepository;

/**
 * Logic for the switch button: saves the running entry and starts a new one at once.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final MaterialCardView timerCard;
    public final Activity parentActivity;
    public final TimerRepository dataStore;
    public final PunchPrefs punchState;
    public final TimerController timeManager;

    public SwitchClickListener(
            MaterialCardView timerCard,
            Activity parentActivity,
            TimerRepository dataStore,
            PunchPrefs punchState,
            TimerController timeManager) {
        this.timerCard = timerCard;
        this.parentActivity = parentActivity;
        this.dataStore = dataStore;
        this.punchState = punchState;
        this.timeManager = timeManager;
    }

    @Override
    public final void onClick(View v) {
        // Ends the running entry and starts the next one at once.
        timeManager.stop();
        timeManager.start(0L);
        // The card is redrawn from the stored record of the active timer.
        TimerCardUtil.refreshTimer(parentActivity, punchState.getTimerTimeId(), timerCard, dataStore);
    }
}
