/*
 * Handles navigation and activity results for several screens, selected by kind and an untyped
 * target. Kind 0 is the bottom navigation listener, which switches among the home, time list,
 * calendar, invoice and statistics screens. As a result callback, kind 1 takes a picked file for
 * the CSV import screen, checks it and loads it. Any other kind finishes a Google Drive sign-in on
 * the data settings fragment: it checks the granted scopes, shows the account, enables the backup
 * preferences and reschedules periodic backup.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeImportActivity;
import com.dormevo.time.view.SettingDataFragment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.punch.CsvImportUtil;
import app.schedule.BackupScheduler;
import app.common.ErrorLogger;
import app.util.FileUtils;

public final class MultiResultHandler implements NavigationBarView.OnItemSelectedListener, ActivityResultCallback {

    public final int kind;
    public final Object target;

    public MultiResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Bottom navigation of a BottomNavActivity (kind 0): opens the screen of the selected item,
     * brought to the front if it is already open; the current screen's own item does nothing.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Activity activity = (Activity) target;
        int id = item.getItemId();
        Class<?> screen;
        if (id == R.id.navigation_home) {
            screen = com.dormevo.time.HomeActivity.class;
        } else if (id == R.id.navigation_time_list) {
            screen = com.dormevo.time.WorkTimeListActivity.class;
        } else if (id == R.id.navigation_calendar) {
            screen = com.dormevo.time.CalendarMonthActivity.class;
        } else if (id == R.id.navigation_invoice) {
            screen = com.dormevo.time.InvoiceListActivity.class;
        } else if (id == R.id.navigation_statistic) {
            screen = com.dormevo.time.StatisticCategoryActivity.class;
        } else {
            // Returning false leaves an unknown item unselected in the bar.
            return false;
        }
        // The comparison is on the exact class: selecting the current screen's item starts
        // nothing, and a subclass of a listed screen does not count as the same screen.
        if (screen != activity.getClass()) {
            Intent intent = new Intent(activity, screen);
            // REORDER_TO_FRONT reuses an existing instance in the task instead of stacking a new
            // one, and NO_ANIMATION makes the switch instant.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
        }
        return true;
    }

    @Override
    public void onActivityResult(Object result) {
        // kind 1: CSV file picked for import; otherwise: Google Drive sign-in result.
        switch (kind) {
            case 1: {
                WorkTimeImportActivity activity = (WorkTimeImportActivity) target;
                ActivityResult activityResult = (ActivityResult) result;
                int ZERO = WorkTimeImportActivity.ZERO;
                // A result code other than RESULT_OK (-1), or a result with no Intent, ends the
                // handling with no message.
                if (activityResult.getResultCode() != -1) {
                    break;
                }
                Intent data = activityResult.getData();
                if (data == null) {
                    break;
                }
                Uri fileUri = data.getData();
                // A file whose extension is not csv gets the error toast; a csv that fails
                // validateImportFile is rejected here without a toast.
                if ("csv".equals(FileUtils.getExtension(activity, fileUri))) {
                    if (CsvImportUtil.validateImportFile(activity, fileUri)) {
                        // The path is stored and shown only after validation, so a rejected file
                        // leaves the previous selection in place.
                        activity.filePath = fileUri;
                        TextView textView = activity.tvPath;
                        textView.setText(
                                String.format(
                                        activity.resources.getString(R.string.filePath),
                                        FileUtils.getDisplayPath(activity, activity.filePath)));
                        try {
                            // The three steps run in this order and stop at the first IOException;
                            // the path stays set even if loading fails.
                            activity.loadFileContents();
                            activity.showMappedColumns();
                            activity.detectFormats();
                        } catch (IOException e) {
                            ErrorLogger.log(e);
                            Toast.makeText(activity, R.string.errorImportCSVFile, Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                } else {
                    Toast.makeText(activity, R.string.errorImportCSVFile, Toast.LENGTH_LONG).show();
                }
                break;
            }
            default: {
                SettingDataFragment fragment = (SettingDataFragment) target;
                ActivityResult activityResult = (ActivityResult) result;
                // Any non-OK sign-in result only shows the sign-in hint.
                if (activityResult.getResultCode() != Activity.RESULT_OK) {
                    Toast.makeText(fragment.host, R.string.msgSignInGoogleDrive, Toast.LENGTH_LONG).show();
                    break;
                }

                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(fragment.host);
                if (account != null) {
                    // Both the Drive file scope and the email scope must be granted; if either is
                    // missing, the permission toast is shown and backup stays disabled.
                    Scope[] scopes = new Scope[]{new Scope("https://www.googleapis.com/auth/drive.file"),
                            new Scope("email")};
                    Set<Scope> requiredScopes = new HashSet<>();
                    Collections.addAll(requiredScopes, scopes);
                    Set<Scope> grantedScopes = new HashSet<>(account.getGrantedScopes());
                    if (!grantedScopes.containsAll(requiredScopes)) {
                        Toast.makeText(fragment.host, R.string.msgGoogleDrivePermission, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // If no signed-in account exists even after RESULT_OK, nothing changes.
                if (account != null) {
                    fragment.googleDriveAccountPref.setSummary(account.getEmail());
                    fragment.autoBackupSchedulePref.setEnabled(true);
                    fragment.autoBackupStatusPref.setEnabled(true);
                    fragment.autoBackupNowPref.setEnabled(true);
                    // CANCEL_AND_REENQUEUE replaces any existing periodic backup, so it restarts
                    // with the stored backup time.
                    BackupScheduler.schedule(
                            fragment.host,
                            fragment.prefHelper.getBackupTime(),
                            androidx.work.ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE);
                }
                break;
            }
        }
    }
}
