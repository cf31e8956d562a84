/*
 * Handles the text returned by the time picker when the user changes a running timer's start time.
 * It builds the start timestamp and rejects one later than now with a message. Otherwise it stores
 * the timestamp through a TimeStartUpdateTask on the database helper, then redraws the card,
 * widget and notification through TimerCardUtil.refreshTimer.
 */
package app.punch;

import ads_mobile_sdk.j00;

import android.content.Context;

import com.dormevo.time.R;
import com.dormevo.time.bean.TimerTime;
import com.dormevo.ui.util.TimePickerUtil;
import com.google.android.material.card.MaterialCardView;

import app.data.TimeStartUpdateTask;
import app.data.TimerRepository;

import app.db.DatabaseHelper;

import dialogs.MessageHelper;

import java.util.Calendar;

public final class StartTimeCallback implements TimePickerUtil.TimeCallback {

    public final TimerTime timer;
    public final Context context;
    public final TimerRepository timeRepo;
    public final PunchPrefs punchPrefs;
    public final MaterialCardView cardView;

    public StartTimeCallback(TimerTime timer, Context context, TimerRepository timeRepo, PunchPrefs punchPrefs, MaterialCardView cardView) {
        this.timer = timer;
        this.context = context;
        this.timeRepo = timeRepo;
        this.punchPrefs = punchPrefs;
        this.cardView = cardView;
    }

    @Override
    public void onTimeSelected(String text) {
        // Null text is ignored, leaving the timer unchanged.
        if (text != null) {
            // entered time on the day the timer was first started
            long timeStart = j00.o(j00.z(timer.getTimeFirstStart(), "yyyy-MM-dd"), text);
            // The current wall-clock time is the upper bound; a start equal to now is accepted.
            long timeEnd = Calendar.getInstance().getTimeInMillis();
            if (timeStart > timeEnd) {
                String msg = context.getString(R.string.startTimeError);
                MessageHelper.show(context, msg);
                return;
            }
            // The id comes from timerTimeId in the punch preferences, not from the timer object
            // passed in.
            long timeId = punchPrefs.getTimerTimeId();
            ((DatabaseHelper) timeRepo.dbHelper).runTask(new TimeStartUpdateTask(timeRepo, timeId, timeStart));
            TimerCardUtil.refreshTimer(context, punchPrefs.getTimerTimeId(), cardView, timeRepo);
        }
    }
}
