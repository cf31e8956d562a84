package backup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import app.dialog.ActionDialog;

import com.dormevo.time.R;

/**
 * Once the restore is confirmed, opens the system document picker for the database file; the
 * fragment's onActivityResult (request code 1) checks and copies the picked file.
 */
public final class TimeEditLauncher implements ActionDialog.OnConfirmListener {
    public final BackupPreferenceFragment fragment;

    public TimeEditLauncher(BackupPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            fragment.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.activity, R.string.errorPickDatabase, Toast.LENGTH_LONG).show();
        }
    }
}
