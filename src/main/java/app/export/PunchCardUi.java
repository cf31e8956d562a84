/*
 * Drives the punch card view: it opens the client and project pickers and redraws the card from
 * the stored timer state. refreshPunchCard reads TimerTime from PunchStore and chooses a layout by
 * punch state: 0 is idle, 1 shows the work time counting, and 2 stops that count and counts break
 * time. Chronometer bases are set from elapsedRealtime so the displays continue from the stored
 * durations. The pickers preselect the stored name and pass a fresh PunchStore, TimeCalculator and
 * the card to their callbacks.
 */
package app.export;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Chronometer;
import android.widget.TextView;

import com.dormevo.time.R;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.TimerTime;
import com.google.android.material.card.MaterialCardView;

import app.core.filter.PreferenceWriter;
import app.dao.ActiveProjectLoader;
import app.dao.ClientDao;
import app.dao.ProjectService;
import app.dao.TimeCalculator;
import app.format.DateFormatUtils;
import app.ui.ClientSelectDialog;
import app.ui.ProjectPickerDialog;

import java.util.List;

public final class PunchCardUi {
    /**
     * Lists every client from ClientDao and preselects the stored punch client name, or the
     * default one from settings; the selection goes to ClientSelectCallback together with the
     * card.
     */
    public static void showClientPicker(Activity activity, MaterialCardView materialCardView) {
        PunchStore punchStore = new PunchStore(activity);
        TimerTime timerTime = punchStore.getTimerTime();
        TimeCalculator timeCalculator = new TimeCalculator(activity);
        ClientDao clientDao = new ClientDao(activity);
        List<Client> clients = clientDao.getClients();
        String punchClientName = punchStore.punchPreferences.getString("punchClientName", "");
        // Fall back to the default client from the settings when none is stored
        if (TextUtils.isEmpty(punchClientName)) {
            PreferenceWriter preferenceWriter = punchStore.preferenceStore;
            // prefTimerDefaultProjectClient defaults to true; when it is false, or
            // prefPunchClientName is empty, the preselected name stays empty.
            if (preferenceWriter.preferences.getBoolean("prefTimerDefaultProjectClient", true)) {
                punchClientName = preferenceWriter.preferences.getString("prefPunchClientName", "");
            }
        }
        ClientSelectDialog clientSelectDialog = new ClientSelectDialog(activity, clients, punchClientName);
        clientSelectDialog.clickListener = new ClientSelectCallback(activity, timerTime, timeCalculator, punchStore, materialCardView);
        clientSelectDialog.show();
    }

    public static void showProjectPicker(Activity activity, MaterialCardView materialCardView) {
        PunchStore punchStore = new PunchStore(activity);
        TimerTime timerTime = punchStore.getTimerTime();
        TimeCalculator timeCalculator = new TimeCalculator(activity);
        ProjectService projectService = new ProjectService(activity);
        // run() is called directly on this thread, and projectService.projects is read only after
        // it returns.
        ActiveProjectLoader activeProjectLoader = new ActiveProjectLoader(projectService, 0L);
        activeProjectLoader.run();
        List<Project> list = projectService.projects;
        // The stored project name is passed as the preselection, and an empty name is passed on
        // unchanged.
        String punchProjectName = punchStore.getPunchProjectName();
        ProjectPickerDialog projectPickerDialog = new ProjectPickerDialog(activity, list, punchProjectName);
        projectPickerDialog.projectSelectedListener = new ProjectSelectCallback(activity, timerTime, timeCalculator, punchStore, materialCardView);
        projectPickerDialog.show();
    }

    /**
     * Writes the project and client names onto the card, using the same client fallback as
     * showClientPicker, and shows placeholder strings when a name is still empty.
     */
    public static void updateProjectClientLabels(MaterialCardView cardView, Context context, PunchStore punchStore) {
        TextView tvProject = (TextView) cardView.findViewById(R.id.tvProject);
        String punchProjectName = punchStore.getPunchProjectName();
        if (TextUtils.isEmpty(punchProjectName)) {
            punchProjectName = context.getString(R.string.projectName);
        }
        tvProject.setText(punchProjectName);
        TextView tvClient = (TextView) cardView.findViewById(R.id.tvClient);
        String punchClientName = punchStore.punchPreferences.getString("punchClientName", "");
        // Fall back to the default client from the settings when none is stored
        if (TextUtils.isEmpty(punchClientName)) {
            PreferenceWriter preferenceWriter = punchStore.preferenceStore;
            if (preferenceWriter.preferences.getBoolean("prefTimerDefaultProjectClient", true)) {
                punchClientName = preferenceWriter.preferences.getString("prefPunchClientName", "");
            }
        }
        // Second fallback: the client placeholder is used when there is neither a stored nor a
        // default client name.
        if (TextUtils.isEmpty(punchClientName)) {
            punchClientName = context.getString(R.string.projectClient);
        }
        tvClient.setText(punchClientName);
    }

    /**
     * Resets the card to the layout for no punch: the start buttons and the project and client
     * pickers are visible, and the running controls and time labels are hidden.
     */
    public static void showIdleState(MaterialCardView materialCardView) {
        materialCardView.findViewById(R.id.btnStart).setVisibility(0);
        materialCardView.findViewById(R.id.btnStartAt).setVisibility(0);
        materialCardView.findViewById(R.id.btnPauseStart).setVisibility(8);
        materialCardView.findViewById(R.id.btnPause).setVisibility(8);
        materialCardView.findViewById(R.id.btnStop).setVisibility(8);
        materialCardView.findViewById(R.id.btnSwitch).setVisibility(8);
        materialCardView.findViewById(R.id.tvPunchStart).setVisibility(8);
        materialCardView.findViewById(R.id.tvBreakStart).setVisibility(8);
        materialCardView.findViewById(R.id.showBreakDuration).setVisibility(8);
        materialCardView.findViewById(R.id.ivSubmenu).setVisibility(8);
        materialCardView.findViewById(R.id.layoutProject).setVisibility(0);
        materialCardView.findViewById(R.id.ivProject).setVisibility(0);
        materialCardView.findViewById(R.id.layoutClient).setVisibility(0);
        materialCardView.findViewById(R.id.ivClient).setVisibility(0);
        Chronometer chronometer = (Chronometer) materialCardView.findViewById(R.id.showTimeDuration);
        Chronometer chronometer2 = (Chronometer) materialCardView.findViewById(R.id.showBreakDurationTotal);
        Chronometer chronometer3 = (Chronometer) materialCardView.findViewById(R.id.showBreakDuration);
        // Moving the base to now and writing 00:00 makes both counters read zero; the single-break
        // counter is only stopped, because it was hidden above.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer2.setBase(SystemClock.elapsedRealtime());
        chronometer.setText("00:00");
        chronometer.stop();
        chronometer2.setText("00:00");
        chronometer2.stop();
        chronometer3.stop();
    }

    /**
     * Makes the card visible and redraws it from the stored timer. After the state branches, two
     * preferences can hide the switch and start-at buttons in any state.
     */
    public static void refreshPunchCard(Context context, MaterialCardView materialCardView) {
        PunchStore punchStore = new PunchStore(context);
        context.getResources();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // prefTimeFormat true selects 24-hour HH:mm and false selects 12-hour h:mm a, so a time
        // shows as 14:05 or 2:05 PM.
        String str = !defaultSharedPreferences.getBoolean("prefTimeFormat", false) ? "h:mm a" : "HH:mm";
        TimerTime timerTime = punchStore.getTimerTime();
        materialCardView.setVisibility(0);
        updateProjectClientLabels(materialCardView, context, punchStore);
        // Running layout: pause, stop and switch are offered, the project and client pickers are
        // hidden, and the punch start time is shown.
        if (timerTime.getPunchState() == 1) {
            materialCardView.findViewById(R.id.btnStart).setVisibility(8);
            materialCardView.findViewById(R.id.btnStartAt).setVisibility(8);
            materialCardView.findViewById(R.id.btnPauseStart).setVisibility(8);
            materialCardView.findViewById(R.id.btnPause).setVisibility(0);
            materialCardView.findViewById(R.id.btnStop).setVisibility(0);
            materialCardView.findViewById(R.id.btnSwitch).setVisibility(0);
            materialCardView.findViewById(R.id.ivSubmenu).setVisibility(0);
            materialCardView.findViewById(R.id.layoutProject).setVisibility(8);
            materialCardView.findViewById(R.id.ivProject).setVisibility(8);
            materialCardView.findViewById(R.id.layoutClient).setVisibility(8);
            materialCardView.findViewById(R.id.tvBreakStart).setVisibility(8);
            materialCardView.findViewById(R.id.showBreakDuration).setVisibility(8);
            materialCardView.findViewById(R.id.ivClient).setVisibility(8);
            Chronometer chronometer = (Chronometer) materialCardView.findViewById(R.id.showTimeDuration);
            Chronometer chronometer2 = (Chronometer) materialCardView.findViewById(R.id.showBreakDurationTotal);
            TextView textView = (TextView) materialCardView.findViewById(R.id.tvPunchStart);
            textView.setVisibility(0);
            textView.setText(DateFormatUtils.formatTimestamp(timerTime.getTimeStart(), str));
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // A Chronometer shows elapsedRealtime minus its base, so a base of now minus the
            // stored duration continues the count from that duration; a stored 90000 ms starts the
            // display at 01:30.
            long timeDuration = (elapsedRealtime - timerTime.getTimeDuration()) + 0;
            long breakDurationTotal = (elapsedRealtime - timerTime.getBreakDurationTotal()) + 0;
            chronometer.setBase(timeDuration);
            chronometer.start();
            // The break total is set and left stopped only when some break time was recorded;
            // otherwise it keeps whatever base it already had.
            if (timerTime.getBreakDurationTotal() > 0) {
                chronometer2.setBase(breakDurationTotal);
                chronometer2.stop();
            }
        } else if (timerTime.getPunchState() == 2) {
            // prefStartEndBreakTime, false by default, decides whether the current break's start
            // time and its own counter are shown.
            boolean z = defaultSharedPreferences.getBoolean("prefStartEndBreakTime", false);
            materialCardView.findViewById(R.id.btnStart).setVisibility(8);
            materialCardView.findViewById(R.id.btnStartAt).setVisibility(8);
            materialCardView.findViewById(R.id.btnPauseStart).setVisibility(0);
            materialCardView.findViewById(R.id.btnPause).setVisibility(8);
            materialCardView.findViewById(R.id.btnStop).setVisibility(0);
            materialCardView.findViewById(R.id.btnSwitch).setVisibility(0);
            materialCardView.findViewById(R.id.ivSubmenu).setVisibility(0);
            materialCardView.findViewById(R.id.layoutProject).setVisibility(8);
            materialCardView.findViewById(R.id.ivProject).setVisibility(8);
            materialCardView.findViewById(R.id.layoutClient).setVisibility(8);
            materialCardView.findViewById(R.id.ivClient).setVisibility(8);
            Chronometer chronometer3 = (Chronometer) materialCardView.findViewById(R.id.showTimeDuration);
            Chronometer chronometer4 = (Chronometer) materialCardView.findViewById(R.id.showBreakDurationTotal);
            TextView textView2 = (TextView) materialCardView.findViewById(R.id.tvBreakStart);
            Chronometer chronometer5 = (Chronometer) materialCardView.findViewById(R.id.showBreakDuration);
            TextView textView3 = (TextView) materialCardView.findViewById(R.id.tvPunchStart);
            textView3.setVisibility(0);
            textView3.setText(DateFormatUtils.formatTimestamp(timerTime.getTimeStart(), str));
            long elapsedRealtime2 = SystemClock.elapsedRealtime();
            long timeDuration2 = (elapsedRealtime2 - timerTime.getTimeDuration()) + 0;
            long breakDurationTotal2 = (elapsedRealtime2 - timerTime.getBreakDurationTotal()) + 0;
            chronometer3.setBase(timeDuration2);
            // In this state the work counter is frozen at its stored duration while the break
            // total keeps counting.
            chronometer3.stop();
            chronometer4.setBase(breakDurationTotal2);
            chronometer4.start();
            if (z) {
                // timeEnd here is the span from break start to getTimeEnd(), for example 12:00 to
                // 12:20 gives 20 minutes. When it equals the break total, the separate counter is
                // hidden; otherwise it counts on from that span.
                long timeEnd = timerTime.getTimeEnd() - timerTime.getBreakStart();
                if (timerTime.getBreakDurationTotal() != timeEnd) {
                    long j = elapsedRealtime2 + 0;
                    chronometer5.setVisibility(0);
                    chronometer5.setBase(j - timeEnd);
                    chronometer5.start();
                } else {
                    chronometer5.setVisibility(8);
                }
                textView2.setVisibility(0);
                textView2.setText(DateFormatUtils.formatTimestamp(timerTime.getBreakStart(), str));
            } else {
                textView2.setVisibility(8);
                chronometer5.setVisibility(8);
            }
        } else if (timerTime.getPunchState() == 0) {
            // Any punch state other than 0, 1 or 2 leaves the button layout as it was, and only
            // the labels are refreshed.
            showIdleState(materialCardView);
        }
        // Applied last, so these preferences override the visibility set by every state branch;
        // both default to false, which hides the buttons.
        if (!defaultSharedPreferences.getBoolean("prefTimerSwitch", false)) {
            materialCardView.findViewById(R.id.btnSwitch).setVisibility(8);
        }
        if (defaultSharedPreferences.getBoolean("prefTimerStartAt", false)) {
            return;
        }
        materialCardView.findViewById(R.id.btnStartAt).setVisibility(8);
    }
}
