package app.punch;

import android.app.Activity;
import android.view.View;

import com.dormevo.time.R;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WidgetTimer;
import com.google.android.material.card.MaterialCardView;

import app.dialog.ActionDialog;
import app.nav.IntentNavigator;

/**
 * Logic for the stop button: asks first unless the confirmation is turned off, then stops the
 * timer (saving its entry) and draws the card as stopped.
 */
public final class StopClickListener implements View.OnClickListener {
    public final PunchPreferences settings;
    public final Activity parentActivity;
    public final TimerController timeManager;
    public final MaterialCardView timerCard;

    public StopClickListener(PunchPreferences settings, Activity parentActivity,
            TimerController timeManager, MaterialCardView timerCard) {
        this.settings = settings;
        this.parentActivity = parentActivity;
        this.timeManager = timeManager;
        this.timerCard = timerCard;
    }

    @Override
    public final void onClick(View v) {
        // Confirmation is on unless the preference is explicitly false.
        if (settings.sharedPreferences.getBoolean("prefTimerConfirmStop", true)) {
            ActionDialog dialog = new ActionDialog(parentActivity);
            dialog.setTitle(parentActivity.getString(R.string.warmStop));
            dialog.confirmListener = new ActionDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    stopTimer();
                }
            };
            dialog.show();
        } else {
            stopTimer();
        }
    }

    /**
     * Stops as the widget's stop does: the saved entry opens when it asks for it, the notification
     * goes, then the widget and the card are drawn as stopped.
     */
    private void stopTimer() {
        Time timeEntry = timeManager.stop();
        TimerNotifications.updateNotification(parentActivity, null);
        if (timeEntry.isShowUpdateRecord()) {
            IntentNavigator.navigateHomeAndWorkTimeAdd(parentActivity, timeEntry);
        }
        WidgetTimer.sendUpdateBroadcast(parentActivity, null);
        // A null record is drawn as stopped.
        TimerCardUtil.bindTimerView(parentActivity, timerCard, null);
    }
}
