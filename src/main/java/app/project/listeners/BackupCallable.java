/*
 * Backs up the app's database file to Google Drive and then sets the next backup alarm. call()
 * first hands the current preferences, gathered by BackupPrefs, to a save task on the settings
 * DAO's database. It then opens a Drive helper for the signed-in account, finds or creates the
 * folder, and uploads the database under the given file name. Last, it schedules the alarm from
 * the stored timestamp. Every failure is logged and call() always returns null, so callers get no
 * result either way.
 */
package app.project.listeners;

import android.content.Context;

import app.dao.PreferenceSaveTask;
import app.dao.SettingsDao;
import app.export.BackupAlarmScheduler;
import app.format.CrashReporter;
import app.prefs.BackupPrefs;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import drive.GoogleDriveHelper;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class BackupCallable implements Callable<Object> {

    public final Context context;
    public final GoogleSignInAccount account;
    public final String fileName;
    public final long timestamp;

    public BackupCallable(Context context, GoogleSignInAccount account, String fileName, long timestamp) {
        this.context = context;
        this.account = account;
        this.fileName = fileName;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        GoogleSignInAccount googleAccount = this.account;
        String fileName = this.fileName;
        long timestamp = this.timestamp;
        try {
            // The preferences are submitted before the database path is read and the upload
            // begins.
            SettingsDao settingsSaveTask = new SettingsDao(context);
            HashMap settings = BackupPrefs.collectPreferences(context);
            PreferenceSaveTask preferenceSaveTask = new PreferenceSaveTask(
                    settingsSaveTask, settings);
            settingsSaveTask.database.execute(preferenceSaveTask);
            GoogleDriveHelper helper = new GoogleDriveHelper(
                    context,
                    googleAccount.getAccount());
            // The backups go into the app's folder, named by the package as the backup worker does.
            String folderName = context.getPackageName();
            String src = context.getDatabasePath(
                    "timetracker.db").getAbsolutePath();

            String driveKey = helper.findFolderId(folderName);
            // findFolderId returns null when the folder is missing; the folder is then created and
            // its id is used as the upload parent.
            if (driveKey == null) {
                driveKey = helper.createFolder(folderName);
            }
            helper.uploadFile(src, fileName, driveKey);
            // Reached only when the upload returned without throwing, so any exception above skips
            // rescheduling.
            BackupAlarmScheduler.scheduleBackup(context, timestamp);
        } catch (UserRecoverableAuthIOException e) {
            // This catch must stay ahead of the general one, because Java rejects a subclass catch
            // placed after its superclass. On this error the account is signed out and its access
            // revoked, so the user has to sign in again.
            CrashReporter.logException(e);

            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            GoogleSignInClient signInClient = GoogleSignIn.getClient(context, signInOptions);
            signInClient.signOut();
            signInClient.revokeAccess();

        } catch (Exception e) {
            // Every other failure is only logged; nothing is retried or rescheduled.
            CrashReporter.logException(e);
        }
        return null;
    }
}
