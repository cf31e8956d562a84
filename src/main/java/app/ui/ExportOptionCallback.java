/*
 * Runs the backup action chosen in a result dialog: the chosen value indexes actions, and the code
 * found there picks the path. Code 0 asks the user for a new document named backupFileName, code 1
 * saves preferences, copies the database file to the cache and offers it through a chooser, and
 * any other code does nothing.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.data.PreferenceDataStore;
import app.data.PreferenceSaveTask;

import com.dormevo.time.R;
import com.dormevo.time.view.SettingDataFragment;

import app.common.ErrorLogger;
import app.util.FileUtils;
import app.db.DatabaseHelper;
import dialogs.ResultDialog;

import java.io.File;
import java.util.HashMap;

/**
 * Handles the chosen backup option: 0 saves to a user-picked document,
 * 1 shares the backup with Google Drive.
 */
public final class ExportOptionCallback implements ResultDialog.ResultCallback {
    public final SettingDataFragment fragment;
    public final int[] actions;

    public ExportOptionCallback(SettingDataFragment fragment, int[] actions) {
        this.fragment = fragment;
        this.actions = actions;
    }

    @Override
    public final void onResult(Object value) {
        Integer index = (Integer) value;
        // The result must be an Integer within the bounds of actions; e.g. actions {1, 0} with
        // result 0 takes the sharing path.
        int action = actions[index.intValue()];
        SettingDataFragment fragment = this.fragment;

        if (action == 0) {
            // Let the user pick where the backup file is created.
            Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("application/octet-stream");
            intent.putExtra("android.intent.extra.TITLE", fragment.backupFileName);
            fragment.restoreLauncher.launch(intent);
            return;
        }

        if (action == 1) {
            // Copy the database to the backup file and send it to Google Drive.
            try {
                PreferenceDataStore store = new PreferenceDataStore(fragment.host);
                HashMap map = app.prefs.BackupPrefs.collectPreferences(fragment.host);
                ((DatabaseHelper) store.helper).execute(new PreferenceSaveTask(store, map));
                File dbSource = new File(fragment.dbFilePath);
                File backupDest = new File(fragment.cacheBackupPath);
                BackupRunnable onComplete = new BackupRunnable(fragment);
                FileUtils.copy(dbSource, backupDest, onComplete);

                Intent intent = new Intent("android.intent.action.SEND");
                intent.setPackage("com.google.android.apps.docs");
                intent.putExtra("android.intent.extra.SUBJECT", fragment.backupFileName);
                // The file is shared as a content URI from the app's FileProvider, whose authority
                // is the package name plus ".provider".
                Uri uri = FileProvider.getUriForFile(fragment.host,
                        fragment.host.getPackageName() + ".provider", new File(fragment.cacheBackupPath));
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setDataAndType(uri, "application/octet-stream");
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the receiving app read
                // the content URI.
                intent.setFlags(1);
                fragment.startActivity(Intent.createChooser(intent,
                        fragment.getString(R.string.dbUploadChooseGoogle)));
            } catch (Exception e) {
                // Any failure in this path is logged and swallowed; if it happens before
                // startActivity, no chooser appears.
                ErrorLogger.log(e);
            }
        }
    }
}
