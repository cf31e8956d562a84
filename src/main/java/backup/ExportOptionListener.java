/*
 * Receives the position chosen in the backup-location dialog and acts on the matching option code,
 * which it also stores in the fragment's pendingAction. Code 0 asks the user to create a document,
 * whose Uri returns to the fragment's onActivityResult under request code 12. Code 1 checkpoints
 * and closes the database, copies it to the cache file and shares it through a chooser.
 */
package backup;

import app.dialog.ConfirmDialog;

import app.format.CrashReporter;

import app.util.FileUtils;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dormevo.time.R;

import java.io.File;

public final class ExportOptionListener implements ConfirmDialog.ResultListener {
    private final BackupPreferenceFragment fragment;
    private final int[] optionCodes;

    public ExportOptionListener(BackupPreferenceFragment fragment, int[] optionCodes) {
        this.fragment = fragment;
        this.optionCodes = optionCodes;
    }

    @Override
    public void onResult(Object result) {
        // The result is a list position used as an index into optionCodes; a position outside the
        // array throws.
        Integer i = (Integer) result;
        fragment.pendingAction = optionCodes[i];
        if (optionCodes[i] == 0) {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/octet-stream");
            // The dated backup file name is offered as the new document's title.
            intent.putExtra(Intent.EXTRA_TITLE, fragment.backupFileName);
            fragment.startActivityForResult(intent, 12);
        } else if (optionCodes[i] == 1) {
            try {
                fragment.checkpointDatabase();
                fragment.closeDatabase();
                FileUtils.copyFile(fragment.dbPath, fragment.tempBackupPath);
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The send intent is restricted to the package named here.
                intent.setPackage("com.google.android.apps.docs");
                intent.putExtra(Intent.EXTRA_SUBJECT, fragment.backupFileName);
                String authority = fragment.activity.getPackageName() + ".provider";
                File file = new File(fragment.tempBackupPath);
                Uri contentUri = FileProvider.getUriForFile(fragment.activity, authority, file);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setDataAndType(contentUri, "application/octet-stream");
                // setFlags replaces all flags with the read grant so the receiver can open the
                // FileProvider Uri.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent shareIntent = Intent.createChooser(intent, fragment.getString(R.string.dbUploadChooseGoogle));
                fragment.startActivity(shareIntent);
            } catch (Exception e) {
                // Copy, provider or launch failures are only logged.
                CrashReporter.logException(e);
            }
        }
    }
}
