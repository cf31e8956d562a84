/*
 * Drives the home-screen timer card. It opens the client picker, reloads a timer entry and pushes
 * it to the card, widget and notification. It also decides which buttons, labels and chronometers
 * the card shows for the stopped, running and paused states. The state comes from the time.punch
 * preferences (timerState and the punch project and client names) plus app-wide switches, so these
 * must be written before bindTimerView runs. When homeFragmentHolder is set, each bind also hands
 * the entry to the home fragment.
 */
package app.punch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.dormevo.time.R;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.TimerTime;
import com.dormevo.time.view.HomeFragment;
import com.dormevo.time.view.WidgetTimer;
import com.google.android.material.card.MaterialCardView;

import app.callbacks.HomeFragmentHolder;

import app.data.ClientDao;
import app.data.TimerRepository;

import app.ui.ClientPickerDialog;

import app.format.DateFormatter;

import java.util.List;

public final class TimerCardUtil {

    /**
     * Static link to the home fragment; when it is non-null, bindTimerView passes each bound entry
     * to the fragment's startTimer.
     */
    public static HomeFragmentHolder homeFragmentHolder;

    /**
     * Loads every client and opens a picker that is given the current client name from PunchPrefs.
     * The choice goes to a ClientSelectListener holding the card, a new TimerRepository and the
     * prefs.
     */
    public static void showClientPicker(
            Activity activity, MaterialCardView cardView, PunchPrefs prefs) {
        TimerRepository timeRepo = new TimerRepository(activity);
        ClientDao clientDao = new ClientDao(activity);
        List<Client> clients = clientDao.getClients();
        String currentClientName = prefs.getClientName();
        ClientPickerDialog clientDialog =
                new ClientPickerDialog(activity, clients, currentClientName);
        clientDialog.listener = new ClientSelectListener(activity, cardView, timeRepo, prefs);
        clientDialog.show(null);
    }

    /**
     * Reloads the record by id, then redraws the card, the home-screen widget and the timer
     * notification from that same object.
     */
    public static void refreshTimer(
            Context context,
            long timeId,
            MaterialCardView cardView,
            TimerRepository timeRepo) {
        // bindTimerView treats a null entry as stopped and resets the card.
        TimerTime timerTime = timeRepo.loadTimeWithTotals(timeId);
        bindTimerView(context, cardView, timerTime);
        WidgetTimer.updateWidget(context, timerTime);
        TimerNotifications.updateNotification(context, timerTime);
    }

    /**
     * Fills the card from the entry and preferences. The project and client labels then pick the
     * visible controls by state and start or stop the chronometers. Finally, the switch and
     * start-at buttons are hidden unless their settings are on.
     */
    public static void bindTimerView(
            Context context, MaterialCardView cardView, TimerTime timerTime) {
        context.getResources();
        String timeFormat;
        // prefTimeFormat false, the default, gives 12-hour h:mm a; true gives 24-hour HH:mm.
        if (!PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("prefTimeFormat", false)) {
            timeFormat = "h:mm a";
        } else {
            timeFormat = "HH:mm";
        }

        SharedPreferences punchPrefs =
                context.getSharedPreferences("time.punch", Activity.MODE_PRIVATE);
        context.getResources();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String str;
        boolean startEndBreakTime;

        cardView.setVisibility(View.VISIBLE);
        TextView tvProject = (TextView) cardView.findViewById(R.id.tvProject);
        // From here, prefs points at the time.punch file, the same file as punchPrefs, so the
        // names below come from the current punch.
        prefs = context.getSharedPreferences("time.punch", Activity.MODE_PRIVATE);
        context.getResources();
        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
        str = prefs.getString("punchProjectName", "");
        // Falls back to the default name when prefTimerDefaultProjectClient is on (default true
        // here), then to a placeholder string. Reads the switch directly rather than through
        // PunchPreferences.
        if (TextUtils.isEmpty(str)
                && spf.getBoolean("prefTimerDefaultProjectClient", true)) {
            str = spf.getString("prefPunchProjectName", "");
        }
        if (TextUtils.isEmpty(str)) {
            str = context.getString(R.string.projectName);
        }
        tvProject.setText(str);

        TextView tvClient = (TextView) cardView.findViewById(R.id.tvClient);
        str = prefs.getString("punchClientName", "");
        if (TextUtils.isEmpty(str)
                && spf.getBoolean("prefTimerDefaultProjectClient", true)) {
            str = spf.getString("prefPunchClientName", "");
        }
        if (TextUtils.isEmpty(str)) {
            str = context.getString(R.string.projectClient);
        }
        tvClient.setText(str);

        context.getResources();
        startEndBreakTime =
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("prefStartEndBreakTime", false);
        // timer state: 0 stopped, 1 running, 2 paused
        int timerState = punchPrefs.getInt("timerState", 0);
        // A null entry counts as stopped even when the stored state says running or paused, so the
        // branches below can read timerTime.
        if (timerState == 0 || timerTime == null) {
            resetTimerView(cardView);
        } else if (punchPrefs.getInt("timerState", 0) == 1) {
            // Running state: pause, stop, switch and submenu show; the start buttons, the project
            // and client pickers and the break-start details hide.
            cardView.findViewById(R.id.btnStart).setVisibility(View.GONE);
            cardView.findViewById(R.id.btnStartAt).setVisibility(View.GONE);
            cardView.findViewById(R.id.btnPauseStart).setVisibility(View.GONE);
            cardView.findViewById(R.id.btnPause).setVisibility(View.VISIBLE);
            cardView.findViewById(R.id.btnStop).setVisibility(View.VISIBLE);
            cardView.findViewById(R.id.btnSwitch).setVisibility(View.VISIBLE);
            cardView.findViewById(R.id.ivSubmenu).setVisibility(View.VISIBLE);
            cardView.findViewById(R.id.layoutProject).setVisibility(View.GONE);
            cardView.findViewById(R.id.ivProject).setVisibility(View.GONE);
            cardView.findViewById(R.id.layoutClient).setVisibility(View.GONE);
            cardView.findViewById(R.id.tvBreakStart).setVisibility(View.GONE);
            cardView.findViewById(R.id.showBreakDuration).setVisibility(View.GONE);
            cardView.findViewById(R.id.ivClient).setVisibility(View.GONE);

            Chronometer chronoTime =
                    (Chronometer) cardView.findViewById(R.id.showTimeDuration);
            Chronometer chronoBreak =
                    (Chronometer) cardView.findViewById(R.id.showBreakDurationTotal);

            TextView tvStartTime = (TextView) cardView.findViewById(R.id.tvPunchStart);
            tvStartTime.setVisibility(View.VISIBLE);
            tvStartTime.setText(
                    DateFormatter.format(timerTime.getTimeFirstStart(), timeFormat));

            // Chronometers count from a base on the elapsedRealtime clock, so subtracting a stored
            // duration makes the display start at that duration. For example, 90,000 ms of work
            // gives a base 90 s before now, so the chronometer shows 01:30 and keeps counting.
            long now = SystemClock.elapsedRealtime();
            long timeBase = now - timerTime.getTimeTotalDuration();
            long breakBase = now - timerTime.getBreakTotalDuration();
            chronoTime.setBase(timeBase);
            chronoTime.start();
            chronoBreak.setBase(breakBase);
            // The total-break chronometer gets its base but stays stopped, so it shows the break
            // time so far, frozen while work runs.
            chronoBreak.stop();

        } else if (punchPrefs.getInt("timerState", 0) == 2) {
            // Paused state: resume replaces pause, the work chronometer freezes and the total
            // break time keeps counting.
            cardView.findViewById(R.id.btnStart).setVisibility(View.GONE);
            cardView.findViewById(R.id.btnStartAt).setVisibility(View.GONE);
            cardView.findViewById(R.id.btnPauseStart).setVisibility(View.VISIBLE);
            cardView.findViewById(R.id.btnPause).setVisibility(View.GONE);
            cardView.findViewById(R.id.btnStop).setVisibility(View.VISIBLE);
            cardView.findViewById(R.id.btnSwitch).setVisibility(View.VISIBLE);
            cardView.findViewById(R.id.ivSubmenu).setVisibility(View.VISIBLE);
            cardView.findViewById(R.id.layoutProject).setVisibility(View.GONE);
            cardView.findViewById(R.id.ivProject).setVisibility(View.GONE);
            cardView.findViewById(R.id.layoutClient).setVisibility(View.GONE);
            cardView.findViewById(R.id.ivClient).setVisibility(View.GONE);

            Chronometer chronoTime =
                    (Chronometer) cardView.findViewById(R.id.showTimeDuration);
            Chronometer chronoTotalBreak =
                    (Chronometer) cardView.findViewById(R.id.showBreakDurationTotal);
            TextView tvBreakStart = (TextView) cardView.findViewById(R.id.tvBreakStart);
            Chronometer chronoBreak =
                    (Chronometer) cardView.findViewById(R.id.showBreakDuration);

            TextView tvStartTime = (TextView) cardView.findViewById(R.id.tvPunchStart);
            tvStartTime.setVisibility(View.VISIBLE);
            tvStartTime.setText(
                    DateFormatter.format(timerTime.getTimeFirstStart(), timeFormat));

            long now = SystemClock.elapsedRealtime();
            long timeBase = now - timerTime.getTimeTotalDuration();
            long breakTotal = timerTime.getBreakTotalDuration();

            chronoTime.setBase(timeBase);
            // Stopped at its base, the work chronometer shows the total work so far without
            // advancing.
            chronoTime.stop();
            chronoTotalBreak.setBase(now - breakTotal);
            chronoTotalBreak.start();
            // With prefStartEndBreakTime on, the card also shows when the current break began and
            // how long it has run.
            if (startEndBreakTime) {
                // duration of the current break only
                long sessionBreak = timerTime.getTimeLastEnd() - timerTime.getBreakStart();
                // When the break total equals this single break, a second chronometer would repeat
                // the total, so it is hidden. For example, a first 5-minute break gives 300,000
                // for both values.
                if (timerTime.getBreakTotalDuration() == sessionBreak) {
                    chronoBreak.setVisibility(View.GONE);
                } else {
                    chronoBreak.setVisibility(View.VISIBLE);
                    // A base of now minus sessionBreak starts the display at the current break's
                    // length so far and keeps it advancing.
                    chronoBreak.setBase(now - sessionBreak);
                    chronoBreak.start();
                }

                tvBreakStart.setVisibility(View.VISIBLE);
                tvBreakStart.setText(
                        DateFormatter.format(timerTime.getBreakStart(), timeFormat));
            } else {
                tvBreakStart.setVisibility(View.GONE);
                chronoBreak.setVisibility(View.GONE);
            }
        }

        // These two checks run after every branch, so a disabled switch or start-at button stays
        // hidden even in states that would show it.
        if (!PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("prefTimerSwitch", false)) {
            cardView.findViewById(R.id.btnSwitch).setVisibility(View.GONE);
        }
        if (!PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("prefTimerStartAt", false)) {
            cardView.findViewById(R.id.btnStartAt).setVisibility(View.GONE);
        }
        // Runs last, after the card is drawn, with the same entry, which may be null.
        if (homeFragmentHolder != null) {
            ((HomeFragment) homeFragmentHolder.fragment).startTimer(timerTime);
        }
    }

    /**
     * Puts the card in the stopped layout: the start buttons and the project and client pickers
     * are visible, and everything tied to a running or paused timer is hidden. Both duration
     * chronometers get a base of now and the text 00:00 and are stopped. The current-break
     * chronometer is only stopped, and the location row is hidden.
     */
    public static void resetTimerView(MaterialCardView cardView) {
        cardView.findViewById(R.id.btnStart).setVisibility(View.VISIBLE);
        cardView.findViewById(R.id.btnStartAt).setVisibility(View.VISIBLE);
        cardView.findViewById(R.id.btnPauseStart).setVisibility(View.GONE);
        cardView.findViewById(R.id.btnPause).setVisibility(View.GONE);
        cardView.findViewById(R.id.btnStop).setVisibility(View.GONE);
        cardView.findViewById(R.id.btnSwitch).setVisibility(View.GONE);
        cardView.findViewById(R.id.tvPunchStart).setVisibility(View.GONE);
        cardView.findViewById(R.id.tvBreakStart).setVisibility(View.GONE);
        cardView.findViewById(R.id.showBreakDuration).setVisibility(View.GONE);
        cardView.findViewById(R.id.ivSubmenu).setVisibility(View.GONE);
        cardView.findViewById(R.id.layoutProject).setVisibility(View.VISIBLE);
        cardView.findViewById(R.id.ivProject).setVisibility(View.VISIBLE);
        cardView.findViewById(R.id.layoutClient).setVisibility(View.VISIBLE);
        cardView.findViewById(R.id.ivClient).setVisibility(View.VISIBLE);

        Chronometer chronoTime = (Chronometer) cardView.findViewById(R.id.showTimeDuration);
        Chronometer chronoTotalBreak =
                (Chronometer) cardView.findViewById(R.id.showBreakDurationTotal);
        Chronometer chronoBreak = (Chronometer) cardView.findViewById(R.id.showBreakDuration);
        chronoTime.setBase(SystemClock.elapsedRealtime());
        chronoTotalBreak.setBase(SystemClock.elapsedRealtime());
        chronoTime.setText("00:00");
        chronoTime.stop();
        chronoTotalBreak.setText("00:00");
        chronoTotalBreak.stop();
        chronoBreak.stop();
        cardView.findViewById(R.id.layoutLocation).setVisibility(View.GONE);
    }
}
