/*
 * Applies a time picked for the running break. The chosen time of day is joined to the date of the
 * current break start, and if the result is not later than now it replaces the stored break start;
 * the punch card and home-screen widget are then refreshed. A time later than now only shows a
 * MessageDialog and stores nothing, and a null time does nothing.
 */
package app.export;

import android.app.Activity;
import android.content.SharedPreferences;

import app.date.DateUtils;
import app.dialog.MessageDialog;
import dialogs.DialogUtils;

import com.dormevo.time.bean.TimerTime;
import com.dormevo.time.view.WidgetTimer;
import com.google.android.material.card.MaterialCardView;

import java.util.Calendar;

public final class BreakStartCallback implements DialogUtils.TimeSetListener {

    public final Activity activity;
    public final MaterialCardView card;
    public final PunchStore settings;
    public final TimerTime timerTime;

    public BreakStartCallback(TimerTime timerTime, Activity activity,
            PunchStore settings, MaterialCardView card) {
        this.timerTime = timerTime;
        this.activity = activity;
        this.settings = settings;
        this.card = card;
    }

    @Override
    public final void onTimeSet(String timeStr) {
        if (timeStr != null) {
            TimerTime time = timerTime;
            String date = DateUtils.formatMillis(time.getBreakStart(), "yyyy-MM-dd");
            String dateTime = date + " " + timeStr;
            Calendar timeCalendar = DateUtils.toCalendarWithTime(dateTime);
            long longTimeSet = timeCalendar.getTimeInMillis();
            Calendar today = Calendar.getInstance();
            if (longTimeSet > today.getTimeInMillis()) {
                new MessageDialog(activity).show();
            } else {
                long startTime = timeCalendar.getTimeInMillis();
                PunchStore punchPreference = settings;
                SharedPreferences.Editor editor = punchPreference.punchPreferences.edit();
                // commit writes synchronously, so the new start is stored before the card refresh
                // and widget broadcast below run.
                editor.putLong("punchBreakStartTime", startTime);
                editor.commit();
                PunchCardUi.refreshPunchCard(activity, card);
                //update widget
                WidgetTimer.sendUpdateBroadcast(activity, null);
            }
        }
    }

}
