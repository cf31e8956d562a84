package app.listener;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.format.CrashReporter;
import drive.GoogleDriveHelper;

/**
 * The backup the main screen runs on exit: uploads the database file into the app's Drive folder
 * (created when missing) as "timetracker_yyyy_MM_dd_auto_database.db", the name the backup worker
 * uses. Failures are logged, not thrown.
 */
public final class GoogleDriveBackupTask implements Callable<Object> {

    public final Context context;
    public final GoogleSignInAccount account;

    public GoogleDriveBackupTask(Context context, GoogleSignInAccount account) {
        this.context = context.getApplicationContext();
        this.account = account;
    }

    @Override
    public Object call() {
        try {
            String fileName = "timetracker_" + new SimpleDateFormat("yyyy_MM_dd", Locale.US)
                    .format(Calendar.getInstance().getTime()) + "_auto_database.db";
            GoogleDriveHelper driveHelper = new GoogleDriveHelper(context, account.getAccount());
            String packageName = context.getPackageName();
            String folderId = driveHelper.findFolderId(packageName);
            if (folderId == null) {
                folderId = driveHelper.createFolder(packageName);
            }
            driveHelper.uploadFile(context.getDatabasePath("timetracker.db").getAbsolutePath(), fileName, folderId);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }
}
