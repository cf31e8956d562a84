package backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dormevo.time.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The state of the Google Drive backup as the backup worker records it in the
 * "drive_backup_status" preferences.
 */
public final class BackupInfo {

    private BackupInfo() {
    }

    /**
     * "Last backup: <date> <time>" of the worker's last attempt in the given date and time
     * patterns, followed by its error when it recorded one; a fixed text when none was made.
     */
    public static String getLastBackupSummary(Context context, String dateFormat, String timeFormat) {
        SharedPreferences status = context.getSharedPreferences("drive_backup_status", Context.MODE_PRIVATE);
        long lastAttempt = status.getLong("last_attempt", 0L);
        if (lastAttempt == 0L) {
            return context.getString(R.string.msgNoBackupYet);
        }
        String when = new SimpleDateFormat(dateFormat + " " + timeFormat, Locale.getDefault())
                .format(new Date(lastAttempt));
        String summary = String.format(context.getString(R.string.msgLastBackup), when);
        String error = status.getString("error", "");
        if (!TextUtils.isEmpty(error)) {
            summary = summary + "\n" + error;
        }
        return summary;
    }
}
