package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.work.ExistingPeriodicWorkPolicy;

import com.dormevo.time.AddProjectActivity;
import com.dormevo.time.view.SettingDataFragment;

import dialogs.ExitEditDialog;
import app.util.FileUtils;
import app.prefs.PrefHelper;
import app.schedule.BackupScheduler;

/**
 * Callback used in two places:
 *
 * <ul>
 *   <li>{@link #onConfirm()} on {@link com.dormevo.time.AddProjectActivity}
 *       closes the project editor.</li>
 *   <li>{@link #onActivityResult(ActivityResult)} on
 *       {@link com.dormevo.time.view.SettingDataFragment} keeps the permission for
 *       the chosen folder URI, stores it, shows its path in the preference
 *       summary and reschedules the periodic work.</li>
 * </ul>
 */
public final class SdcardUriResultHandler implements
        ExitEditDialog.ConfirmListener, androidx.activity.result.ActivityResultCallback<ActivityResult> {
    public final Object target;

    public SdcardUriResultHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void onConfirm() {
        // Only valid when the target is an AddProjectActivity.
        Activity activity = (AddProjectActivity) target;
        activity.finish();
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        // Only valid when the target is a SettingDataFragment.
        com.dormevo.time.view.SettingDataFragment fragment =
                (com.dormevo.time.view.SettingDataFragment) target;
        ActivityResult result = (ActivityResult) activityResult;
        int resultCode = result.getResultCode();
        android.content.Intent intent = result.getData();
        // Minus one is Activity.RESULT_OK. Any other result, a missing intent or a missing URI
        // changes nothing.
        if (resultCode == -1) {
            if (intent != null) {
                android.net.Uri data = intent.getData();
                if (data != null) {
                    // Keep only the read/write grant bits.
                    int flags = intent.getFlags() & 3;
                    // A persisted grant keeps the folder reachable after restarts, not only for
                    // this session.
                    fragment.host.getContentResolver()
                            .takePersistableUriPermission(data, flags);
                    PrefHelper prefHelper = fragment.prefHelper;
                    String uriString = data.toString();
                    android.content.SharedPreferences.Editor edit =
                            prefHelper.prefs.edit();
                    edit.putString("prefSdcardUri", uriString);
                    // apply() updates the in-memory preferences at once, so the read below already
                    // sees the new URI.
                    edit.apply();
                    // The summary is built from the stored value, so it shows exactly what was
                    // saved.
                    String treeFullPath = fragment.prefHelper.prefs.getString(
                            "prefSdcardUri", null);
                    fragment.sdcardUriPref.setSummary(
                            FileUtils.uriToPath(treeFullPath));
                    // CANCEL_AND_REENQUEUE replaces any existing periodic work, so the schedule
                    // starts again at the stored backup time.
                    BackupScheduler.schedule(fragment.host,
                            fragment.prefHelper.getBackupTime(),
                            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE);
                }
            }
        }
    }
}
