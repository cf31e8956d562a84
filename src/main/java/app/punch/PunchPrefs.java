/*
 * Wraps the private time.punch preferences, which hold the current punch's client, project, entry
 * ids and timer state. Client and project names fall back to the app-wide default names when the
 * punch value is empty and the default-project-client setting is on. Setters write with apply, so
 * later reads through the same preferences see the new values at once.
 */
package app.punch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PunchPrefs {
    public final SharedPreferences prefs;
    public final PunchPreferences appSettings;

    public PunchPrefs(Context context) {
        prefs = context.getSharedPreferences("time.punch", Context.MODE_PRIVATE);
        appSettings = new PunchPreferences(context);
    }

    public String getClientName() {
        String clientName = prefs.getString("punchClientName", "");
        // Empty covers the stored default of an empty string. If the fallback setting is off, the
        // empty string is returned as is.
        if (TextUtils.isEmpty(clientName) && appSettings.isTimerDefaultProjectClient()) {
            clientName = appSettings.sharedPreferences.getString("prefPunchClientName", "");
        }
        return clientName;
    }

    public String getProjectName() {
        String projectName = prefs.getString("punchProjectName", "");
        if (TextUtils.isEmpty(projectName) && appSettings.isTimerDefaultProjectClient()) {
            projectName = appSettings.sharedPreferences.getString("prefPunchProjectName", "");
        }
        return projectName;
    }

    /**
     * The id of the entry the running punch writes to ("punchTimeId"); 0 when no punch is running.
     */
    public long getTimeId() {
        return prefs.getLong("punchTimeId", 0);
    }

    public long getTimerTimeId() {
        // Defaults to -99 when no timer entry id is stored, unlike getTimeId, which defaults to 0.
        return prefs.getLong("timerTimeId", -99);
    }

    public void setTimerState(int timerState) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("timerState", timerState);
        editor.apply();
    }

    public void setClient(long clientId, String clientName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("punchClientId", clientId);
        editor.putString("punchClientName", clientName);
        editor.apply();
    }

    public void setProject(long projectId, String projectName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("punchProjectId", projectId);
        editor.putString("punchProjectName", projectName);
        editor.apply();
    }
}
