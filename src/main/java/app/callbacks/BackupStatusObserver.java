/*
 * Bundles three callbacks over one untyped target, whose type depends on the role. As a
 * WorkManager WorkInfo observer on a settings fragment, it closes the backup progress dialog once
 * a backup job ends, shows a success or error toast and refreshes the last-backup summary. As a
 * back handler, it closes the calendar month screen with RESULT_OK. As an activity-result
 * callback, it re-reads the work time list's filter and refreshes its pages after a child screen
 * reports RESULT_OK.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.dormevo.time.CalendarMonthActivity;
import com.dormevo.time.R;
import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.view.SettingDataFragment;

import backup.BackupInfo;
import base.BackPressHelper;

public final class BackupStatusObserver
        implements BackPressHelper.BackHandler, ActivityResultCallback, Observer {

    public final Object target;

    public BackupStatusObserver(Object target) {
        this.target = target;
    }

    /// Reports a finished backup job and refreshes the backup status summary.
    @Override
    public void onChanged(Object result) {
        SettingDataFragment fragment = (SettingDataFragment) target;
        androidx.work.WorkInfo output = (androidx.work.WorkInfo) result;
        // A null WorkInfo is ignored.
        if (output != null) {
            androidx.work.WorkInfo.State state = output.getState();
            // isFinished is true for SUCCEEDED, FAILED and CANCELLED; ENQUEUED, RUNNING and
            // BLOCKED updates are skipped, so the dialog stays up while the job runs.
            if (state.isFinished()) {
                Dialog progress = fragment.backupRequest;
                if (progress != null) {
                    progress.dismiss();
                }
                if (state == androidx.work.WorkInfo.State.SUCCEEDED) {
                    Toast.makeText(fragment.host, R.string.msgSuccess, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // FAILED and CANCELLED both land here; the worker's "error_message" output
                    // supplies the text, and a missing or empty value falls back to the generic
                    // try-again string.
                    String msg = output.getOutputData().getString("error_message");
                    if (TextUtils.isEmpty(msg)) {
                        msg = fragment.getString(R.string.msgTryAgain);
                    }
                    Toast.makeText(fragment.host, msg, Toast.LENGTH_LONG).show();
                }
                // The summary is rebuilt after every finished job, successful or not, using the
                // fragment's date and time formats.
                fragment.autoBackupStatusPref.setSummary(BackupInfo.getLastBackupSummary(
                        fragment.host, fragment.dateFormat, fragment.timeFormat));
            }
        }
    }

    @Override
    public boolean handleBack() {
        // Leaving always reports RESULT_OK with an empty Intent, so a launching screen that checks
        // for RESULT_OK treats every back exit as a change; returning true consumes the back
        // press.
        CalendarMonthActivity activity = (CalendarMonthActivity) target;
        int DEFAULT_VALUE = CalendarMonthActivity.DEFAULT_VALUE;
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
        return true;
    }

    @Override
    public void onActivityResult(Object result) {
        WorkTimeListActivity activity = (WorkTimeListActivity) target;
        ActivityResult activityResult = (ActivityResult) result;
        int DEFAULT_POSITION = WorkTimeListActivity.DEFAULT_POSITION;
        if (activityResult.getResultCode() == -1) {
            // The filter is re-read from settings before refreshing, so pages rebuilt by
            // refreshAdapter use any filter the child screen stored.
            activity.filter = activity.settings.getTimeFilter();
            activity.pagerFragment.refreshAdapter();
        }
    }
}
