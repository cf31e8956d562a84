package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences, with the backup settings read from them.
 */
public class PrefHelper {

    public final SharedPreferences prefs;

    public PrefHelper(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The daily automatic backup time as "HH:mm", "02:00" when none is stored. */
    public String getBackupTime() {
        return prefs.getString("prefAutoBackupTime", "02:00");
    }
}
