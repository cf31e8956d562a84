/*
 * Starts the timer at a start time the user picks. A time picker opens at the current HH:mm. The
 * picked time, together with the click moment formatted as yyyy-MM-dd, goes through j00 to give
 * the start time. A start later than the present is rejected with the startTimeError message.
 * Otherwise the timer starts at that time, the card is refreshed, and POST_NOTIFICATIONS is
 * requested when not granted, as StartPunchClickListener does.
 */
package app.punch;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import ads_mobile_sdk.j00;

import android.view.View;

import com.dormevo.time.R;
import app.format.TimePickerHelper;
import com.google.android.material.card.MaterialCardView;

import app.data.TimerRepository;
import app.format.DateFormatter;
import dialogs.MessageHelper;

import java.util.Calendar;

/**
 * Logic for changing start time
 */
public final class StartTimeEditClickListener implements View.OnClickListener {
    public final Activity parentActivity;
    public final TimerController timeManager;
    public final PunchPrefs punchState;
    public final MaterialCardView timerCard;
    public final TimerRepository dataStore;

    public StartTimeEditClickListener(
            MaterialCardView timerCard,
            Activity parentActivity,
            TimerRepository dataStore,
            PunchPrefs punchState,
            TimerController timeManager) {
        this.parentActivity = parentActivity;
        this.timeManager = timeManager;
        this.punchState = punchState;
        this.timerCard = timerCard;
        this.dataStore = dataStore;
    }

    @Override
    public final void onClick(View v) {
        // now is captured at click time, so the date used is the click's date even if the picker
        // stays open past midnight.
        long now = System.currentTimeMillis();
        String curTime = DateFormatter.format(now, "HH:mm");
        TimePickerHelper.OnTimeSetListener callback = new TimePickerHelper.OnTimeSetListener() {
            @Override
            public final void onTimeSet(String time) {
                Activity activity = parentActivity;
                // A null time is ignored, and the timer isn't started.
                if (time != null) {
                    long startTime = j00.o(
                            j00.z(now, "yyyy-MM-dd"), time);
                    // The check uses the clock at the moment of picking, not at the click. A time
                    // just ahead of the click can therefore pass if the picker stayed open until
                    // then.
                    if (startTime > Calendar.getInstance().getTimeInMillis()) {
                        MessageHelper.show(activity, activity.getString(R.string.startTimeError));
                        return;
                    }
                    // start is given the computed time in place of the 0L that the plain start
                    // button passes.
                    timeManager.start(startTime);
                    TimerCardUtil.refreshTimer(activity, punchState.getTimerTimeId(), timerCard, dataStore);
                    // Any result other than 0 (PERMISSION_GRANTED) triggers the same request, with
                    // code 200.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                        activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 200);
                    }
                }
            }
        };
        // The picker opens at the current time, and the callback above runs with the chosen value.
        TimePickerHelper.show(parentActivity, curTime, callback);
    }
}
