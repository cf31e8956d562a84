package app.punch;

import android.app.Activity;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import app.data.TimerRepository;
import dialog.ProjectPicker;

/**
 * Logic for choosing project box: opens the project picker, as the card menu's Project item does;
 * the pick is stored for the timer and the card is redrawn.
 */
public final class ProjectPickClickListener implements View.OnClickListener {
    public final Activity parentActivity;
    public final PunchPrefs punchState;
    public final MaterialCardView timerCard;

    public ProjectPickClickListener(
            Activity parentActivity,
            MaterialCardView timerCard,
            PunchPrefs punchState) {
        this.parentActivity = parentActivity;
        this.punchState = punchState;
        this.timerCard = timerCard;
    }

    @Override
    public final void onClick(View v) {
        TimerRepository dataStore = new TimerRepository(parentActivity);
        // The timer's client's projects and those of no client are offered.
        long clientId = punchState.prefs.getLong("punchClientId", 0L);
        ProjectPicker dialog = new ProjectPicker(parentActivity, punchState.getProjectName(), clientId, false);
        // The callback is set before show so that a pick is always delivered.
        dialog.listener = new PunchProjectListener(parentActivity, timerCard, dataStore, punchState);
        dialog.show(null);
    }
}
