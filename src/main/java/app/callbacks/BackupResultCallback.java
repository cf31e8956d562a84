/*
 * Reacts to two kinds of events for screens, picked by a `kind` code and an untyped target. As a
 * confirm listener it disconnects Google Drive backup on a settings fragment: it signs the Google
 * account out, revokes its access, clears and disables the backup preferences and cancels the
 * backup work. As an activity-result callback it refreshes the calling calendar or list screen
 * when the launched screen returns RESULT_OK. Each role casts target to a different type, so an
 * instance must be built with the target that matches the role it is registered for.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.CalendarMonthActivity;
import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.view.SettingDataFragment;
import com.dormevo.time.view.WorkTimeListFragment;

import app.ui.ConfirmDialog;

public final class BackupResultCallback
        implements ActivityResultCallback, ConfirmDialog.OnConfirmListener {

    /**
     * Chooses the result branch: 0 for the calendar month screen, any other value for the work
     * time list.
     */
    public final int kind;
    public final Object target;

    public BackupResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /// Signs out of Google Drive, disables the backup preferences and cancels pending backup work.
    @Override
    public void onConfirm() {
        SettingDataFragment fragment = (SettingDataFragment) target;
        // Access is revoked after sign-out, so the granted Drive scopes are dropped along with the
        // session.
        fragment.googleSignInClient.signOut();
        fragment.googleSignInClient.revokeAccess();
        fragment.googleDriveAccountPref.setSummary("");
        fragment.autoBackupGoogleDrivePref.setChecked(false);
        fragment.autoBackupSchedulePref.setEnabled(false);
        fragment.autoBackupStatusPref.setEnabled(false);
        fragment.autoBackupNowPref.setEnabled(false);
        Context context = fragment.host;
        // Both unique work names are cancelled, so neither the periodic schedule nor a pending
        // one-off backup runs after disconnecting; cancelling a name with no enqueued work does
        // nothing.
        androidx.work.WorkManager.getInstance(context.getApplicationContext()).cancelUniqueWork("google_drive_backup_periodic");
        androidx.work.WorkManager.getInstance(context.getApplicationContext()).cancelUniqueWork("google_drive_backup_now");
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 0: {
                CalendarMonthActivity activity = (CalendarMonthActivity) target;
                ActivityResult activityResult = (ActivityResult) result;
                int DEFAULT_VALUE = CalendarMonthActivity.DEFAULT_VALUE;
                // -1 is Activity.RESULT_OK; a cancelled child screen leaves the calendar
                // unchanged.
                if (activityResult.getResultCode() == -1) {
                    activity.calendarFragment.refreshAdapter();
                }
                break;
            }
            default: {
                WorkTimeListActivity activity = (WorkTimeListActivity) target;
                ActivityResult activityResult = (ActivityResult) result;
                int DEFAULT_POSITION = WorkTimeListActivity.DEFAULT_POSITION;
                if (activityResult.getResultCode() == -1) {
                    // Only the page currently shown is reloaded, and it must be a
                    // WorkTimeListFragment for the cast to succeed.
                    WorkTimeListFragment listFragment = (WorkTimeListFragment) activity.pagerFragment.getCurrentFragment();
                    listFragment.reload();
                }
                break;
            }
        }
    }
}
