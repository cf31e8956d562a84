/*
 * Handles the timer card's stop button. It tells the TimerController to stop, then redraws the
 * card from the repository using the timer time id held in PunchPrefs.
 */
package app.punch;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;

import app.data.TimerRepository;

/**
 * Logic for stop button
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final TimerController timeManager;
    public final AppCompatActivity parentActivity;
    public final PunchPrefs punchState;
    public final MaterialCardView timerCard;
    public final TimerRepository dataStore;

    public ConfirmClickListener(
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
        // Stop runs before the id is read, so the refresh uses whatever timer time id the
        // controller leaves in PunchPrefs afterwards.
        this.timeManager.stop();
        long timeId = this.punchState.getTimerTimeId();
        // The AppCompatActivity is passed as a plain Activity, which is the type refreshTimer
        // takes here.
        TimerCardUtil.refreshTimer((Activity) parentActivity, timeId, timerCard, dataStore);
    }
}
