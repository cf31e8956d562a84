/*
 * Tap handler that calls the controller's punchBreak, then redraws the punch card and sends the
 * widget timer update. The refresh comes after punchBreak so the card shows its result.
 */
package app.export;

import android.app.Activity;
import android.view.View;

import com.dormevo.time.view.WidgetTimer;
import com.google.android.material.card.MaterialCardView;

/**
 * Listener for clicking in card.
 */
public final class RefreshClickListener implements View.OnClickListener {

    public final TimerPunchController controller;
    public final Activity activity;
    public final MaterialCardView view;

    public RefreshClickListener(Activity activity, TimerPunchController controller,
                                MaterialCardView view) {
        this.controller = controller;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        controller.punchBreak();
        PunchCardUi.refreshPunchCard(activity, view);
        WidgetTimer.sendUpdateBroadcast(activity, null);
    }
}
