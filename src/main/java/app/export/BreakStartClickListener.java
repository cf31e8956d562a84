/*
 * Handles a tap that starts a break. It records the current time as the break start in the punch
 * preferences and sets the stored punch state. It then redraws the punch card and sends the widget
 * timer update broadcast.
 */
package app.export;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.dormevo.time.view.WidgetTimer;
import com.google.android.material.card.MaterialCardView;

import java.util.Calendar;

/**
 * Listener for clicking in card.
 */
public final class BreakStartClickListener implements View.OnClickListener {

    public final TimerPunchController controller;
    public final Activity activity;
    public final MaterialCardView view;

    public BreakStartClickListener(Activity activity, TimerPunchController controller,
                                   MaterialCardView view) {
        this.controller = controller;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        SharedPreferences.Editor editor = controller.prefsHelper.punchPreferences.edit();
        editor.putLong("punchBreakStartTime", now);
        editor.putInt("punchState", 2);
        // commit writes synchronously, so the card refresh and widget update that follow already
        // see the new break start and state value 2.
        editor.commit();
        PunchCardUi.refreshPunchCard(activity, view);
        WidgetTimer.sendUpdateBroadcast(activity, null);
    }
}
