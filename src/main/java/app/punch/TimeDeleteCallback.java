package app.punch;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.dormevo.time.R;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimerTime;
import com.dormevo.time.view.WidgetTimer;
import com.google.android.material.card.MaterialCardView;

import app.data.TimeService;
import app.db.DatabaseHelper;
import app.nav.IntentNavigator;
import dialogs.DialogUtils;

/**
 * Confirmed delete from the punch menu: removes the running entry with its details and timer row,
 * clears the punch state, resets the timer card, removes the timer notification and redraws the
 * widgets.
 */
public final class TimeDeleteCallback implements DialogUtils.ListActionListener {
    public final TimeService store;
    public final Time time;
    public final Activity activity;
    public final MaterialCardView card;
    public final PunchPrefs prefs;

    public TimeDeleteCallback(TimeService store, Time time, Activity activity, MaterialCardView card, PunchPrefs prefs) {
        this.store = store;
        this.time = time;
        this.activity = activity;
        this.card = card;
        this.prefs = prefs;
    }

    @Override
    public void onPositive() {
        store.timeDao.delete(time.getId());
        // The entry's timer row goes too, as with the editor's delete.
        ((DatabaseHelper) store.dbHelper).getDatabase().delete("TIMER", "timeId=?", new String[]{String.valueOf(time.getId())});
        // Clearing the punch prefs also sets the timer state back to 0 (stopped).
        SharedPreferences.Editor edit = prefs.prefs.edit();
        edit.clear();
        edit.apply();
        TimerCardUtil.bindTimerView(activity, card, null);
        TimerNotifications.updateNotification(activity, new TimerTime());
        IntentNavigator.updateMonthCalendarWidget(activity);
        WidgetTimer.sendUpdateBroadcast(activity, null);
        Toast.makeText(activity, R.string.msgDeleteSuccess, Toast.LENGTH_LONG).show();
    }
}
