package ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/** Stores the shown version as the last seen one whenever the change log closes. */
public final class ChangeLogDismissListener implements DialogInterface.OnDismissListener {

    public final SharedPreferences prefs;

    public ChangeLogDismissListener(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        prefs.edit().putInt("last_seen_version", ChangeLog.versionCode).apply();
    }
}
