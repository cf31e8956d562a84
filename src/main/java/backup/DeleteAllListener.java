/*
 * Finishes the delete-all confirmation for a BackupPreferenceFragment: the fragment's
 * resetBackupState runs, then reopenDatabase, and a message dialog on the fragment's activity
 * reports success.
 */
package backup;

import app.dialog.ActionDialog;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;

import android.content.Context;

import com.dormevo.time.R;

public final class DeleteAllListener implements ActionDialog.OnConfirmListener {
    private final BackupPreferenceFragment mPreferenceFragment;

    public DeleteAllListener(BackupPreferenceFragment preferenceFragment) {
        mPreferenceFragment = preferenceFragment;
    }

    @Override
    public void onConfirm() {
        mPreferenceFragment.resetBackupState();
        mPreferenceFragment.reopenDatabase();
        BaseDialog alertDialog = new MessageDialog((Context) mPreferenceFragment.activity);
        alertDialog.setMessage(R.string.dbDeleteAllSuccessMsg);
        alertDialog.show();
    }
}
