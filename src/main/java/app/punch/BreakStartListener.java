/*
 * Handles a time picked for a timer's break start. A new start time is derived from the existing
 * break start, formatted as "yyyy-MM-dd", together with the picked value. If that time lies in the
 * future it is refused with a message; otherwise it is written to the timer row and the card is
 * redrawn.
 */
package app.punch;

import ads_mobile_sdk.j00;

import android.content.Context;

import com.dormevo.time.R;
import com.dormevo.time.bean.TimerTime;
import com.dormevo.ui.util.TimePickerUtil;
import com.google.android.material.card.MaterialCardView;

import app.data.TimerRepository;

import dialogs.MessageHelper;

import java.util.Calendar;

public final class BreakStartListener implements TimePickerUtil.TimeCallback {

    public final TimerTime timerTime;
    public final Context context;
    public final TimerRepository database;
    public final MaterialCardView cardView;

    public BreakStartListener(TimerTime timerTime, Context context, TimerRepository database, MaterialCardView cardView) {
        this.timerTime = timerTime;
        this.context = context;
        this.database = database;
        this.cardView = cardView;
    }

    @Override
    public final void onTimeSelected(String date) {
        // A null selection leaves both the record and the card untouched.
        if (date != null) {
            String breakStartDate = j00.z(timerTime.getBreakStart(), "yyyy-MM-dd");
            long startTime = j00.o(breakStartDate, date);
            long curTime = Calendar.getInstance().getTimeInMillis();

            // Both values are epoch milliseconds. Only a strictly later start is refused, so a
            // start equal to the current instant is accepted.
            if (startTime > curTime) {
                MessageHelper.show(context, context.getString(R.string.startTimeError));
            } else {
                long timeId = timerTime.getTimeId();
                try {
                    database.timerDao.updateBreakStart(timeId, startTime);
                } catch (Exception e) {
                    // A failed write is rethrown unchecked, so the card is not refreshed with data
                    // that was never stored.
                    throw new RuntimeException(e);
                }
                TimerCardUtil.refreshTimer(context, timerTime.getTimeId(), cardView, database);
            }
        }
    }
}
