/*
 * Handles the timer card's cancel button. It tells the TimerController to cancel, then redraws the
 * card from the repository using the timer time id currently held in PunchPrefs.
 */
package app.punch;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;

import app.data.TimerRepository;

/**
 * Logic for cancel button
 */
public final class CancelClickListener implements View.OnClickListener {
    public final TimerController timeManager;
    public final AppCompatActivity parentActivity;
    public final PunchPrefs punchState;
    public final MaterialCardView timerCard;
    public final TimerRepository dataStore;

    public CancelClickListener(
            MaterialCardView timerCard,
            AppCompatActivity parentActivity,
            TimerRepository dataStore,
            PunchPrefs punchState,
            TimerController timeManager) {
        this.timeManager = timeManager;
        this.parentActivity = parentActivity;
        this.punchState = punchState;
        this.timerCard = timerCard;
        this.dataStore = dataStore;
    }

    @Override
    public final void onClick(View v) {
        // Cancel runs before the id is read, so the refresh uses whatever timer time id the
        // controller leaves in PunchPrefs afterwards.
        this.timeManager.cancel();
        long timeId = this.punchState.getTimerTimeId();
        // The AppCompatActivity is passed as a plain Activity, which is the type refreshTimer
        // takes here.
        TimerCardUtil.refreshTimer((Activity) parentActivity, timeId, timerCard, dataStore);
    }
}
