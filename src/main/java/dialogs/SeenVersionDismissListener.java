package dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Stores the current version as the last seen one when the dialog is dismissed.
 */
public final class SeenVersionDismissListener implements DialogInterface.OnDismissListener {

    public final SharedPreferences prefs;

    public SeenVersionDismissListener(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including back press; apply() saves asynchronously.
        prefs.edit().putInt("last_seen_version", VersionPrefs.lastSeenVersion).apply();
    }
}
