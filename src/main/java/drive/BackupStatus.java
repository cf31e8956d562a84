package drive;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Outcome of the last Drive backup, kept in the "drive_backup_status" preferences next to the
 * attempt time and retry count the worker writes.
 */
public final class BackupStatus {

    private BackupStatus() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("drive_backup_status",
                Context.MODE_PRIVATE);
    }

    /** Records a failed backup with its message. */
    public static void saveError(Context context, String message) {
        prefs(context).edit().putString("error", message).apply();
    }

    /** Records a successful backup: its time and file name, with no error. */
    public static void saveSuccess(Context context, String fileName) {
        prefs(context).edit()
                .putLong("last_success", System.currentTimeMillis())
                .putString("last_file", fileName)
                .putString("error", "")
                .apply();
    }
}
