/*
 * Keeps the activity, timer card and punch state given at construction, and on each click hands
 * all three to TimerCardUtil.showClientPicker, which opens the picker.
 */
package app.punch;

import android.app.Activity;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

/** Logic for the client row of the timer card: opens the client picker. */
public final class ClientPickClickListener implements View.OnClickListener {
    public final Activity parentActivity;
    public final MaterialCardView timerCard;
    public final PunchPrefs punchState;

    public ClientPickClickListener(Activity parentActivity, MaterialCardView timerCard, PunchPrefs punchState) {
        this.parentActivity = parentActivity;
        this.timerCard = timerCard;
        this.punchState = punchState;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is ignored; each click passes the same three fields.
        TimerCardUtil.showClientPicker(parentActivity, timerCard, punchState);
    }
}
