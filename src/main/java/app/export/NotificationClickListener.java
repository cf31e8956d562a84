/*
 * Handles the punch-in click. It calls punchIn(0L), redraws the punch card and updates the widget.
 * On API 33 and later, it then asks for the notification permission whenever the check does not
 * return 0.
 */
package app.export;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.dormevo.time.view.WidgetTimer;
import com.google.android.material.card.MaterialCardView;

public final class NotificationClickListener implements View.OnClickListener {

    public final TimerPunchController timerController;
    public final Activity activity;
    public final MaterialCardView card;

    public NotificationClickListener(Activity activity, TimerPunchController
            timerController, MaterialCardView card) {
        this.timerController = timerController;
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        //punch in
        timerController.punchIn(0L);
        //update button
        PunchCardUi.refreshPunchCard(activity, card);
        //update widget
        WidgetTimer.sendUpdateBroadcast(activity, null);

        //requestPermission if not available
        if (Build.VERSION.SDK_INT >= 33) {
            // The punch-in has already happened at this point, so the timer runs whether or not
            // the permission is granted.
            String permission = "android.permission.POST_NOTIFICATIONS";
            if (f0.b_2.checkSelfPermission(activity, permission) != 0) {
                PermissionUtils.requestPermissions(activity, new String[]{permission});
            }
        }
    }
}
