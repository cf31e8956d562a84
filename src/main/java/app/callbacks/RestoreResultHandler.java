/*
 * Handles the result of the data settings screen's document picker. The settings are saved into
 * the database in one transaction before the copy starts, so the file written to the picked
 * document carries them. A cancelled picker or a result without a URI does nothing and shows no
 * toast. A failure in either step is reported to the crash reporter, and the user sees a try-again
 * toast instead of the success toast.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.R;
import com.dormevo.time.view.SettingDataFragment;

import java.io.OutputStream;

import app.common.ErrorLogger;
import app.data.PreferenceDataStore;
import app.data.PreferenceSaveTask;
import app.db.DatabaseHelper;
import app.prefs.BackupPrefs;
import app.util.FileUtils;

/**
 * Result of the "create document" picker of the data settings screen: saves the settings into
 * the database, then writes the database file into the document the user created.
 */
public final class RestoreResultHandler implements ActivityResultCallback<ActivityResult> {
    public final SettingDataFragment fragment;

    public RestoreResultHandler(SettingDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // The intent and its URI are both checked because the document to write into comes only
        // from data.getData().
        if (result.getResultCode() != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // If the saving task throws, TaskRunner ends the transaction without marking it
        // successful, so its writes are dropped and the copy is skipped.
        try {
            PreferenceDataStore store = new PreferenceDataStore(fragment.host);
            ((DatabaseHelper) store.dbHelper).runInTransaction(
                    new PreferenceSaveTask(store, BackupPrefs.collectPreferences(fragment.host)));
            OutputStream out = fragment.host.getContentResolver().openOutputStream(uri);
            FileUtils.copyFileTo(out, fragment.dbFilePath);
            Toast.makeText(fragment.host, R.string.msgSuccess, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            ErrorLogger.report(e);
            Toast.makeText(fragment.host, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
        }
    }
}
