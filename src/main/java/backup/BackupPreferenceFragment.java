/*
 * Settings screen for backing up, exporting, emailing, restoring and wiping the app's database
 * file, plus Google sign-in and a backup time for Drive auto-backup. Clicks arrive in
 * onPreferenceClick, which either opens a dialog whose listener finishes the work or starts an
 * activity whose answer returns to onActivityResult under request codes 1 and 2 (restore from a
 * picked file), 12 (write a backup to a created document), 201 (folder tree) and 3 (Google
 * sign-in). Subclasses own the database through the abstract hooks: paths that read the file call
 * checkpointDatabase then closeDatabase first, and restore paths call closeDatabase before
 * overwriting it and reopenDatabase plus refreshDatabase after a successful copy. Public fields
 * are shared with the listener classes in this package, ExportOptionListener writing
 * pendingAction.
 */
package backup;

import app.dialog.ActionDialog;
import app.dialog.BaseDialog;
import app.dialog.ListChoiceDialog;
import app.dialog.MessageDialog;

import app.format.Analytics;
import app.format.CrashReporter;
import app.format.DateFormatUtils;
import app.format.IntentHelper;
import app.format.SettingsReader;

import com.dormevo.nonsync.BaseActivity;

import app.util.FileUtils;

import dialogs.DialogUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dormevo.time.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Abstract so a subclass supplies the database path and lifecycle; the fragment is click listener
 * for most entries and shared-preference listener for checkbox changes.
 */
public abstract class BackupPreferenceFragment extends PreferenceFragment
        implements Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onAttach, which runs before onCreate, and used as the Context for dialogs, toasts,
     * the content resolver and sign-in.
     */
    public Activity activity;
    /**
     * Suggested backup name: timetracker_ followed by the current year, month and day separated by
     * underscores, then .db, fixed when onCreate runs.
     */
    public String backupFileName;
    public Preference backupPreference;
    public String dbPath;

    public Preference deleteAllPreference;
    public CheckBoxPreference autoBackupDrivePreference;
    public SettingsReader settingsStore;
    public String timeFormat;
    /**
     * Cache-directory copy of the database that the email and share paths overwrite and expose
     * through FileProvider.
     */
    public String tempBackupPath;
    public Resources resources;
    public Preference emailDbPreference;
    public Preference restorePreference;
    public Preference driveAccountPreference;
    public Preference sdcardUriPreference;
    public Preference schedulePreference;
    public CheckBoxPreference autoBackupSdPreference;
    /**
     * Option code picked in the backup dialog, 0 to save to a document and 1 to share; it is 0
     * until a choice is made, and the launch-intent restore only toasts and recreates when it is
     * 0.
     */
    public int pendingAction;
    public PreferenceScreen preferenceScreen;
    public GoogleSignInClient googleSignInClient;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findPreference lookups below, whose results are dereferenced when
        // listeners are attached.
        addPreferencesFromResource(R.xml.preference_data);
        this.resources = getResources();
        this.settingsStore = new SettingsReader(activity);
        this.preferenceScreen = getPreferenceScreen();
        this.timeFormat = settingsStore.getTimeFormat();

        // No click listener: this checkbox is handled in onSharedPreferenceChanged.
        autoBackupSdPreference = (CheckBoxPreference) findPreference("prefAutoBackupSd");
        backupPreference = findPreference("prefBackup");
        backupPreference.setOnPreferenceClickListener(this);
        restorePreference = findPreference("prefRestore");
        restorePreference.setOnPreferenceClickListener(this);
        deleteAllPreference = findPreference("prefDeleteAll");
        deleteAllPreference.setOnPreferenceClickListener(this);
        emailDbPreference = findPreference("prefEmailDb");
        emailDbPreference.setOnPreferenceClickListener(this);
        sdcardUriPreference = findPreference("prefSdcardUri");
        sdcardUriPreference.setOnPreferenceClickListener(this);

        autoBackupDrivePreference = (CheckBoxPreference) findPreference("prefAutoBackupGoogleDrive");
        autoBackupDrivePreference.setOnPreferenceClickListener(this);
        driveAccountPreference = findPreference("prefAutoBackupGoogleDriveAccount");
        driveAccountPreference.setOnPreferenceClickListener(this);
        schedulePreference = findPreference("prefAutoBackupSchedule");
        schedulePreference.setOnPreferenceClickListener(this);

        // dbPath must be known before any restore, export or copy path uses it.
        this.dbPath = getDbPath();
        loadBackupSettings();

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd");
        this.backupFileName = "timetracker_" + simpleDateFormat.format(calendar.getTime()) + ".db";
        // The cache copy carries the same dated name, so shares on one day reuse one file.
        this.tempBackupPath = activity.getCacheDir().getPath() + "/" + backupFileName;

        // A database file handed in by the launching intent is offered for restore
        Uri takeUri = activity.getIntent().getData();
        if (takeUri != null) {
            ActionDialog alertDialog = new ActionDialog(activity);
            alertDialog.setMessage(R.string.msgRestoreConfirm);
            alertDialog.confirmListener = new ActionDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // This path serves only the not-found message and the crash report key.
                    String dbUri = takeUri.getPath();
                    try {
                        // openRestoreSource yields null for a missing local file, a file inside
                        // the app's data directory, or a content Uri that cannot be opened.
                        InputStream in = openRestoreSource(takeUri);
                        if (in != null) {
                            // The database is closed only once a readable source exists, so a
                            // rejected source leaves it open.
                            closeDatabase();
                            OutputStream out = new FileOutputStream(dbPath);
                            byte[] buf = new byte[8192];
                            int len;
                            try {
                                // read returns -1 at end of stream, ending the loop; each chunk is
                                // at most 8192 bytes and only len bytes of it are written.
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                                out.flush();
                            } finally {
                                in.close();
                                out.close();
                            }
                            // Reopening must precede refreshDatabase so the refresh sees the
                            // restored file.
                            reopenDatabase();
                            refreshDatabase();
                            if (pendingAction == 0) {
                                Toast.makeText(activity, R.string.dbRestoreSuccessMsg, Toast.LENGTH_LONG).show();
                                // recreate rebuilds the activity so its screens read the restored
                                // data.
                                activity.recreate();
                            }
                        } else {
                            String msg = getString(R.string.msgFileNotFound) + " " + dbUri;
                            new MessageDialog(activity, msg).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics mFirebaseCrashlytics = FirebaseCrashlytics.getInstance();
                        mFirebaseCrashlytics.setCustomKey("dbPath", dbUri);
                        mFirebaseCrashlytics.recordException(e);
                        Toast.makeText(activity, R.string.errorImportDBFile, Toast.LENGTH_LONG).show();
                    }
                }
            };
            alertDialog.show();
        }

        // Both SD entries are taken off the visible screen; their stored values are still read
        // below and in onResume.
        preferenceScreen.removePreference(autoBackupSdPreference);
        preferenceScreen.removePreference(sdcardUriPreference);
        String sdPathStr = settingsStore.preferences.getString("prefSdcardUri", null);
        // The summary is the readable form of the stored tree Uri string, which is null when no
        // folder was chosen.
        String sdPathReadable = FileUtils.getReadablePath(sdPathStr);
        sdcardUriPreference.setSummary(sdPathReadable);

        // Registered here and unregistered in onDestroy, so checkbox changes reach
        // onSharedPreferenceChanged only while the fragment lives.
        preferenceScreen.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Requests the email and the drive.file scope; the sign-in result under request code 3
        // checks for the same scope.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestScopes(new Scope("https://www.googleapis.com/auth/drive.file")).build();
        this.googleSignInClient = GoogleSignIn.getClient(activity, gso);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        boolean isDriveChecked = settingsStore.preferences.getBoolean("prefAutoBackupGoogleDrive", false);
        // Drive auto-backup is on but no account with an email exists: the user is prompted to
        // sign in, and the checkbox is left as it is.
        if (isDriveChecked && (account == null || account.getEmail() == null)) {
            Toast.makeText(activity, R.string.msgSignInGoogleDrive, Toast.LENGTH_LONG).show();
        }
        // Without a usable account the backup-time entry is disabled; a successful sign-in in
        // onActivityResult enables it again.
        if (account == null || account.getEmail() == null) {
            driveAccountPreference.setSummary("");
            schedulePreference.setEnabled(false);
        } else {
            driveAccountPreference.setSummary(account.getEmail());
        }
        // Stored as a time string defaulting to 02:00 and shown reformatted by timeFormat.
        String time = settingsStore.preferences.getString("prefAutoBackupTime", "02:00");
        schedulePreference.setSummary(DateFormatUtils.reformatTime(time, timeFormat));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 2 both restore from a file the user picked.
        if (resultCode == Activity.RESULT_OK && (requestCode == 2 || requestCode == 1)) {
            Uri uri = data.getData();
            if (uri != null) {
                String type = activity.getContentResolver().getType(uri);
                String filename = FileUtils.getExtension(activity, uri);
                // Accepted when the resolver reports application/octet-stream or application/db,
                // or the extension helper returns db; a file typed text/plain, for example, passes
                // only through the extension check.
                Boolean isDbFileExists = "application/octet-stream".equals(type) || "application/db".equals(type) || "db".equals(filename);
                if (isDbFileExists) {
                    // Closed ahead of the copy, as on the launch-intent path.
                    closeDatabase();
                    try {
                        InputStream in = activity.getContentResolver().openInputStream(uri);
                        OutputStream out = new FileOutputStream(dbPath);
                        byte[] buf = new byte[8192];
                        int len;
                        try {
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                            out.flush();
                        } finally {
                            if (in != null) {
                                in.close();
                            }
                            out.close();
                        }
                        // Unlike the launch-intent path, this one always toasts and recreates
                        // after reopening and refreshing, whatever pendingAction holds.
                        reopenDatabase();
                        refreshDatabase();
                        Toast.makeText(activity, R.string.dbRestoreSuccessMsg, Toast.LENGTH_LONG).show();
                        activity.recreate();
                    } catch (IOException e) {
                        // This local dbPath holds the picked Uri's path, shadowing the field, and
                        // is reported under key dbUri.
                        String dbPath = uri.getPath();
                        e.printStackTrace();
                        FirebaseCrashlytics mFirebaseCrashlytics = FirebaseCrashlytics.getInstance();
                        mFirebaseCrashlytics.setCustomKey("dbUri", dbPath);
                        mFirebaseCrashlytics.recordException(e);
                        Toast.makeText(activity, R.string.errorImportDBFile, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Neither type nor extension matched, so the database is never closed or
                    // touched.
                    Toast.makeText(activity, R.string.errorImportDBFile, Toast.LENGTH_LONG).show();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            boolean isDbExists = FileUtils.exists(this.dbPath);
            if (isDbExists) {
                Uri currentFileUri = data.getData();
                try {
                    // Checkpoint and close come before FileUtils.writeToStream reads dbPath, the
                    // same order the email and share paths use.
                    checkpointDatabase();
                    closeDatabase();
                    OutputStream out = this.activity.getContentResolver().openOutputStream(currentFileUri);
                    FileUtils.writeToStream(out, this.dbPath);
                    Toast.makeText(this.activity, R.string.msgSuccess, Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    // IO failures go only to CrashReporter; the user sees no message.
                    CrashReporter.logException(e);
                }
            } else {
                Toast.makeText(this.activity, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            Uri treeUri = data.getData();
            if (treeUri != null) {
                // Only the read and write grant bits of the result flags are kept, the form
                // takePersistableUriPermission accepts, so access to the tree outlives this
                // process.
                int modeFlags = (data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                this.activity.getContentResolver().takePersistableUriPermission(treeUri, modeFlags);
                SettingsReader mPrefController = this.settingsStore;
                String uriString = treeUri.toString();
                // apply updates the in-memory values at once, so the read just below already sees
                // the new string.
                mPrefController.preferences.edit().putString("prefSdcardUri", uriString).apply();
                String sdPathStr = this.settingsStore.preferences.getString("prefSdcardUri", null);
                String sdPathReadable = FileUtils.getReadablePath(sdPathStr);
                sdcardUriPreference.setSummary(sdPathReadable);
                refreshDriveState();
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
                // Both the drive.file and email scopes must be granted; otherwise the account is
                // not shown and the schedule stays disabled.
                boolean isPermissionGranted = GoogleSignIn.hasPermissions(account, new Scope("https://www.googleapis.com/auth/drive.file"), new Scope("email"));
                if (!isPermissionGranted) {
                    Toast.makeText(activity, R.string.msgGoogleDrivePermission, Toast.LENGTH_SHORT).show();
                } else {
                    this.driveAccountPreference.setSummary(account.getEmail());
                    this.schedulePreference.setEnabled(true);
                    refreshDriveState();
                }
            } else {
                Toast.makeText(activity, R.string.msgSignInGoogleDrive, Toast.LENGTH_LONG).show();
            }
        }
        // super runs for every result, including codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        preferenceScreen.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Every click is logged with the entry's title and key before dispatch.
        Analytics.logContentSelected(String.valueOf(preference.getTitle()), preference.getKey(), String.valueOf(preference.getTitle()));
        // Backup, email and restore all go through handlePreferenceAction.
        if (preference == backupPreference) {
            handlePreferenceAction(preference);
        } else if (preference == emailDbPreference) {
            handlePreferenceAction(preference);
        } else if (preference == restorePreference) {
            handlePreferenceAction(preference);
        } else if (preference == deleteAllPreference) {
            // Deleting everything waits for confirmation; DeleteAllListener then resets state and
            // reopens the database.
            ActionDialog alertDialog = new ActionDialog(activity);
            alertDialog.setMessage(R.string.prefDeleteAllSummary);
            alertDialog.confirmListener = new DeleteAllListener(this);
            alertDialog.show();
        } else if (preference == sdcardUriPreference) {
            // Opens the folder picker at the stored tree Uri string, or with null when none is
            // stored.
            String uriString = settingsStore.preferences.getString("prefSdcardUri", null);
            IntentHelper.openDocumentTree(activity, uriString);
        } else if (preference == driveAccountPreference) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
            // With no signed-in account the click starts sign-in under request code 3; otherwise
            // it offers sign-out.
            if (account == null) {
                Intent signInIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, 3);
            } else {
                ActionDialog alertDialog = new ActionDialog(activity);
                alertDialog.setMessage(R.string.msgSignOutGoogleDrive);
                alertDialog.confirmListener = new ActionDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Sign-out also revokes access, then clears the account summary, disables
                        // the schedule and lets the subclass turn Drive backup off.
                        googleSignInClient.signOut();
                        googleSignInClient.revokeAccess();
                        driveAccountPreference.setSummary("");
                        schedulePreference.setEnabled(false);
                        disableDriveBackup();
                    }
                };
                alertDialog.show();
            }
        } else if (preference == schedulePreference) {
            // The host activity must be a BaseActivity here or the cast throws ClassCastException.
            BaseActivity mainMvpView = (BaseActivity) this.activity;
            String time = settingsStore.preferences.getString("prefAutoBackupTime", "02:00");
            DialogUtils.TimeSetListener callback = new DialogUtils.TimeSetListener() {
                @Override
                public void onTimeSet(String timeString) {
                    SharedPreferences.Editor editor = settingsStore.preferences.edit();
                    editor.putString("prefAutoBackupTime", timeString);
                    // commit writes synchronously before the summary re-reads the value and
                    // refreshDriveState runs.
                    editor.commit();
                    String time = settingsStore.preferences.getString("prefAutoBackupTime", "02:00");
                    schedulePreference.setSummary(DateFormatUtils.reformatTime(time, timeFormat));
                    refreshDriveState();
                }
            };
            mainMvpView.getResources();
            // The boolean handed to the picker is prefTimeFormat from the default shared
            // preferences, false when unset.
            DialogUtils.showTimePicker(mainMvpView, time, PreferenceManager.getDefaultSharedPreferences(mainMvpView).getBoolean("prefTimeFormat", false), callback);
        }
        // Returns true for every preference, marking the click as handled.
        return true;
    }

    /**
     * Scheme-less and file Uris are read as local paths; any other scheme goes through the content
     * resolver.
     */
    private InputStream openRestoreSource(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            String path = uri.getPath();
            // A null path, or one FileUtils reports missing, yields null so the caller shows the
            // not-found dialog.
            if (path == null || !FileUtils.exists(path)) {
                return null;
            }
            // Both paths are made canonical, resolving .. segments and symbolic links, before the
            // prefix test.
            File dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalFile();
            File source = new File(path).getCanonicalFile();
            // A source inside the app's own data directory is refused; the trailing separator
            // keeps sibling names from matching, so with dataDir /d/app the file
            // /d/app/databases/x.db is refused while /d/apps/x.db is read.
            if (source.getPath().startsWith(dataDir.getPath() + File.separator)) {
                return null;
            }
            return new FileInputStream(source);
        }
        try {
            return activity.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Performs the backup, email or restore action for the matching entry; any other preference
     * does nothing here.
     */
    public final void handlePreferenceAction(Preference preference) {
        if (preference == backupPreference) {
            boolean isDbExists = FileUtils.exists(this.dbPath);
            if (isDbExists) {
                String[] locationName = resources.getStringArray(R.array.menuLocation);
                // The chosen list position indexes this array, so position 0 gives code 0 (save to
                // a document) and position 1 code 1 (share).
                final int[] optionCodes = new int[]{0, 1};
                final ListChoiceDialog alertDialog = new ListChoiceDialog(activity, locationName);
                alertDialog.setMessage(R.string.dbBackupChoose);
                alertDialog.resultListener = new ExportOptionListener(this, optionCodes);
                alertDialog.show();
            } else {
                // No database file exists yet, so there is nothing to back up.
                BaseDialog alertDialog = new MessageDialog((Context) activity);
                alertDialog.setMessage(R.string.noRecordMsg);
                alertDialog.show();
            }
        } else if (preference == emailDbPreference) {
            try {
                // Checkpoint and close precede copying dbPath to the cache file that is then
                // shared.
                checkpointDatabase();
                closeDatabase();
                FileUtils.copyFile(this.dbPath, this.tempBackupPath);
                String email = settingsStore.getDefaultEmail();
                // getUriForFile needs this authority to match a FileProvider the app declares, or
                // it throws.
                String authority = activity.getPackageName() + ".provider";
                File file = new File(tempBackupPath);
                Uri contentUri = FileProvider.getUriForFile(activity, authority, file);
                IntentHelper.shareDatabaseFile(activity, contentUri, email);
            } catch (Exception e) {
                // Any failure in checkpointing, copying or sharing is logged through CrashReporter
                // without a user message.
                CrashReporter.logException(e);
            }
        } else if (preference == restorePreference) {
            ActionDialog alertDialog = new ActionDialog(activity);
            alertDialog.setMessage(R.string.msgRestoreConfirm);
            // After confirmation TimeEditLauncher takes over the restore.
            alertDialog.confirmListener = new TimeEditLauncher(this);
            alertDialog.show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isAutoSdcardBackup = settingsStore.preferences.getBoolean("prefAutoBackupSd", false);
        String uriString = settingsStore.preferences.getString("prefSdcardUri", null);
        // TextUtils.isEmpty treats null and the empty string alike, so the reminder shows whenever
        // SD auto-backup is on without a folder.
        if (isAutoSdcardBackup && TextUtils.isEmpty(uriString)) {
            Toast.makeText(activity, R.string.selectFolderSummary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is mapped back to its preference object, so only the two checkbox
        // branches below act.
        Preference preference = findPreference(key);
        if (preference == autoBackupDrivePreference) {
            // Turning Drive backup on needs an account: without one, sign-in starts under request
            // code 3; with one, the subclass refreshes its Drive state.
            if (autoBackupDrivePreference.isChecked()) {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
                if (account == null) {
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 3);
                } else {
                    refreshDriveState();
                }
            } else {
                // Unchecking hands off to the subclass to stop Drive backup.
                disableDriveBackup();
            }
        } else if (preference == autoBackupSdPreference && autoBackupSdPreference.isChecked()) {
            String strUri = settingsStore.preferences.getString("prefSdcardUri", null);
            Uri sdcardUri = strUri != null ? Uri.parse(strUri) : null;
            // Checked without a stored folder: a non-cancelable dialog either opens the folder
            // picker or, on cancel, unchecks the box again.
            if (sdcardUri == null) {
                ActionDialog alertDialog = new ActionDialog(activity);
                alertDialog.dialog.setCancelable(false);
                alertDialog.setMessage(R.string.selectFolderSummary);
                alertDialog.confirmListener = new ActionDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        IntentHelper.openDocumentTree(activity, null);
                    }
                };
                alertDialog.cancelListener = new ActionDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Unchecking fires this listener again with the box off, which matches
                        // neither branch.
                        autoBackupSdPreference.setChecked(false);
                    }
                };
                alertDialog.show();
            }
        }
    }

    /**
     * Hooks the subclass implements for the database file and its checkpoint, close, reopen and
     * refresh steps, plus Drive and backup-state handling; restore paths call closeDatabase,
     * reopenDatabase and refreshDatabase in that order.
     */
    public abstract String getDbPath();

    public abstract void refreshDatabase();

    public abstract void refreshDriveState();

    public abstract void disableDriveBackup();

    public abstract void loadBackupSettings();

    /**
     * Called by DeleteAllListener before reopenDatabase.
     */
    public abstract void resetBackupState();

    public abstract void checkpointDatabase();

    public abstract void closeDatabase();

    public abstract void reopenDatabase();

}
