/*
 * Starts the timer from the card's start button. It calls TimerController.start with 0L, refreshes
 * the card with the timer time id from PunchPrefs, then asks for POST_NOTIFICATIONS with request
 * code 200 if that permission isn't granted.
 */
package app.punch;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import app.data.TimerRepository;

/**
 * Logic for start punch button
 */
public final class StartPunchClickListener implements View.OnClickListener {
    public final TimerController timeManager;
    public final Activity parentActivity;
    public final PunchPrefs punchState;
    public final MaterialCardView timerCard;
    public final TimerRepository dataStore;

    public StartPunchClickListener(
            MaterialCardView timerCard,
            Activity parentActivity,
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
        // 0L is passed as the start time; StartTimeEditClickListener passes a picked time in the
        // same place.
        this.timeManager.start(0L);
        // The id is read after start, so the refresh sees the time that start records in
        // PunchPrefs.
        long timeId = this.punchState.getTimerTimeId();
        TimerCardUtil.refreshTimer(parentActivity, timeId, timerCard, dataStore);
        // Any result other than 0 (PERMISSION_GRANTED) triggers the request. Its result goes to
        // the activity's onRequestPermissionsResult with code 200.
        if (ContextCompat.checkSelfPermission(parentActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
            parentActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 200);
        }
    }
}
