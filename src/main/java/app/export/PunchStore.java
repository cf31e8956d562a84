/*
 * Keeps the running timer's state in a private preferences file named "time.punch" and turns it
 * into a TimerTime snapshot. Start times, break times and ids are stored as raw longs.
 * getTimerTime works out the worked and break durations from them at call time and writes nothing
 * back. The project name can fall back to the default punch project held in the main preferences
 * through PreferenceStore.
 */
package app.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dormevo.time.bean.TimerTime;

import java.util.Calendar;

public final class PunchStore {

    public final SharedPreferences punchPreferences;
    public final PreferenceStore preferenceStore;

    public PunchStore(Context context) {
        punchPreferences = context.getSharedPreferences("time.punch", Context.MODE_PRIVATE);
        preferenceStore = new PreferenceStore(context);
    }

    public final String getPunchProjectName() {
        String punchProjectName = punchPreferences.getString("punchProjectName", "");
        if (TextUtils.isEmpty(punchProjectName)) {
            // Fall back to the default punch project unless that option is turned off
            if (preferenceStore.preferences.getBoolean("prefTimerDefaultProjectClient", true)) {
                punchProjectName = preferenceStore.preferences.getString("prefPunchProjectName", "");
            }
        }
        return punchProjectName;
    }

    public final TimerTime getTimerTime() {
        SharedPreferences sp = punchPreferences;
        long punchFirstStartTime = sp.getLong("punchFirstStartTime", 0);
        long punchBreakStartTime = sp.getLong("punchBreakStartTime", 0);
        long punchBreakEndTime = sp.getLong("punchBreakEndTime", 0);
        long punchBreakTime = sp.getLong("punchBreakTime", 0);
        int punchState = sp.getInt("punchState", 0);
        long punchTimeId = sp.getLong("punchTimeId", 0);
        long punchProjectId = sp.getLong("punchProjectId", 0);
        String punchProjectName = sp.getString("punchProjectName", "");
        String punchClientName = sp.getString("punchClientName", "");

        // Read once, so the end time and both durations use the same instant.
        long punchTimeNow = Calendar.getInstance().getTimeInMillis();

        // In state 2 the current break is still running and counts toward the break total
        long punchTimeBreakTotal;
        if (punchState == 2) {
            punchTimeBreakTotal = punchTimeNow - punchBreakStartTime + punchBreakTime;
        } else {
            punchTimeBreakTotal = punchBreakTime;
        }
        // Example: a timer started at 1,000,000 ms, now 4,600,000, in state 2, with a break begun
        // at 4,000,000 and 300,000 ms already taken. The break total is 900,000 and the duration
        // is 3,600,000 − 900,000 = 2,700,000. With nothing stored every value is 0, so the
        // duration equals the current epoch time.
        long duration = punchTimeNow - punchFirstStartTime - punchTimeBreakTotal;

        TimerTime punchTime = new TimerTime();
        punchTime.setTimeStart(punchFirstStartTime);
        punchTime.setTimeEnd(punchTimeNow);
        punchTime.setTimeDuration(duration);

        punchTime.setBreakStart(punchBreakStartTime);
        // The break end is passed through unchanged and takes no part in either duration.
        punchTime.setBreakEnd(punchBreakEndTime);
        punchTime.setBreakDurationTotal(punchTimeBreakTotal);
        punchTime.setPunchState(punchState);

        punchTime.setTimeId(punchTimeId);
        punchTime.setProjectId(punchProjectId);
        punchTime.setProjectName(punchProjectName);
        punchTime.setClientName(punchClientName);
        return punchTime;
    }

    /**
     * Removes every key in the punch file, project and client included. The main preferences are
     * left alone, so getPunchProjectName then falls back to the default project.
     */
    public final void clear() {
        SharedPreferences.Editor editor = punchPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Changes only this key; the timer's times, state and project stay as they were.
     */
    public final void saveClientName(String clientName) {
        SharedPreferences.Editor editor = punchPreferences.edit();
        editor.putString("punchClientName", clientName);
        editor.commit();
    }

    public final void saveProject(long projectId, String projectName) {
        SharedPreferences.Editor editor = punchPreferences.edit();
        editor.putLong("punchProjectId", projectId);
        editor.putString("punchProjectName", projectName);
        editor.commit();
    }

}
