package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The app settings as they are saved with a database backup: each key maps to
 * {value as text, type name}, the type being String, Boolean, Float, Integer or Long.
 */
public final class BackupPrefs {

    /**
     * Keys not taken over from a backup: the backup folder and its switch (a folder grant belongs
     * to one device), the Drive backup switch (it needs the account signed in on this device),
     * and the database version, which the restore sets itself.
     */
    public static final ArrayList<String> excludedKeys = new ArrayList<>(Arrays.asList(
            "prefSdcardUri", "prefAutoBackupSd", "prefAutoBackupGoogleDrive", "prefDBVersion"));

    private BackupPrefs() {
    }

    /** All default preferences as key to {value, type}; values of other types are left out. */
    public static HashMap<String, String[]> collectPreferences(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        HashMap<String, String[]> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            Object value = entry.getValue();
            String type;
            if (value instanceof String) {
                type = "String";
            } else if (value instanceof Boolean) {
                type = "Boolean";
            } else if (value instanceof Float) {
                type = "Float";
            } else if (value instanceof Integer) {
                type = "Integer";
            } else if (value instanceof Long) {
                type = "Long";
            } else {
                continue;
            }
            map.put(entry.getKey(), new String[]{String.valueOf(value), type});
        }
        return map;
    }
}
