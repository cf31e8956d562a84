/*
 * Applies a new start time picked for the running timer. The chosen time of day is joined to the
 * date of the current start, and a result later than now only shows a MessageDialog. Otherwise the
 * start is stored in PunchStore, the time record's start is rewritten through TimeDateUpdater, and
 * the card and widget are refreshed. A null time does nothing.
 */
package app.export;

import android.app.Activity;
import android.content.SharedPreferences;

import app.dao.TimeCalculator;
import app.dao.TimeDateUpdater;
import app.date.DateUtils;
import app.dialog.MessageDialog;
import dialogs.DialogUtils;

import com.dormevo.time.bean.TimerTime;
import com.dormevo.time.view.WidgetTimer;
import com.google.android.material.card.MaterialCardView;

import java.util.Calendar;

public final class TimerStartCallback implements DialogUtils.TimeSetListener {

    public final MaterialCardView card;
    public final Activity activity;
    public final TimerTime timerTime;
    public final PunchStore settings;
    public final TimeCalculator store;

    public TimerStartCallback(Activity activity, TimerTime timerTime,
            TimeCalculator store, PunchStore settings, MaterialCardView card) {
        this.timerTime = timerTime;
        this.activity = activity;
        this.settings = settings;
        this.store = store;
        this.card = card;
    }

    @Override
    public final void onTimeSet(String timeStr) {
        if (timeStr != null) {
            TimerTime time = timerTime;
            // Only the time of day can change: the date always comes from the existing start, so a
            // run that began yesterday keeps yesterday's date.
            String date = DateUtils.formatMillis(time.getTimeStart(), "yyyy-MM-dd");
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
                editor.putLong("punchFirstStartTime", startTime);
                editor.commit();
                //update database
                long timeId = time.getTimeId();
                // The database string carries only hours and minutes, while the preference keeps
                // the full millisecond value.
                String tStartTime = DateUtils.formatMillis(startTime, "yyyy-MM-dd HH:mm");
                TimeCalculator store = this.store;
                TimeDateUpdater action = new TimeDateUpdater(store, timeId, tStartTime);
                store.database.execute(action);
                //update UI
                PunchCardUi.refreshPunchCard(activity, card);
                //update widget
                WidgetTimer.sendUpdateBroadcast(activity, null);
            }
        }
    }
}
