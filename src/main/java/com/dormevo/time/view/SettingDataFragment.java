/*
 * Provides the data settings screen: manual backup to a chosen location, emailing the database,
 * restoring from a backup, deleting all data, and scheduled or on-demand Google Drive backups.
 * Preference clicks arrive in onPreferenceClick, and checkbox changes arrive in
 * onSharedPreferenceChanged while the screen is resumed. Each branch opens a dialog, launches an
 * activity through one of four result launchers, or enqueues WorkManager jobs. Dialog and launcher
 * callbacks receive this fragment and call back into restoreDatabase and clearPreferences or the
 * public fields. onCreatePreferences must run before onActivityCreated, because the latter sets
 * summaries on the preferences the former looks up.
 */
package com.dormevo.time.view;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveData;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.callbacks.BackupResultCallback;
import app.callbacks.MultiPurposeCallback;
import app.callbacks.MultiResultHandler;
import app.callbacks.RestoreResultHandler;
import app.callbacks.SdcardUriResultHandler;
import app.callbacks.SettingActionHandler;
import app.callbacks.BackupStatusObserver;

import app.data.PreferenceDataStore;
import app.data.PreferenceLoadTask;
import app.data.PreferenceSaveTask;

import app.nav.IntentNavigator;

import app.punch.PunchPreferences;

import app.ui.AutoBackupTimeCallback;
import app.ui.ExportOptionCallback;
import app.ui.RestoreDatabaseCallback;

import app.backup.BackupRequest;

import com.dormevo.backup.GoogleDriveBackupWorker;
import com.dormevo.time.R;
import com.dormevo.ui.UIActivity;
import app.format.TimePickerHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import app.format.DateFormatter;
import app.util.ShareHelper;

import app.ui.ConfirmDialog;
import dialogs.DialogUtils;
import dialogs.InformationDialog;
import dialogs.SelectDialog;


import app.db.DatabaseHelper;


import app.schedule.BackupScheduler;
import backup.BackupInfo;

import app.common.EventLogger;
import app.common.ErrorLogger;
import app.util.FileUtils;




import app.prefs.BackupPrefs;
import app.prefs.PrefHelper;

import app.task.AsyncTaskRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SettingDataFragment extends SettingAbstractFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Preference fields are filled in onCreatePreferences and compared by identity in the click
     * and change handlers, so each must hold the exact object found for its key.
     */
    public CheckBoxPreference autoBackupSdPref;
    public Preference backupPref;
    public Preference restorePref;
    public Preference deleteAllPref;
    public Preference emailDbPref;
    public Preference sdcardUriPref;
    public CheckBoxPreference autoBackupGoogleDrivePref;
    public Preference googleDriveAccountPref;
    public Preference autoBackupSchedulePref;
    public Preference autoBackupStatusPref;
    public Preference autoBackupNowPref;

    /**
     * Absolute path of timetracker.db inside the app's database directory, set in
     * onActivityCreated; backup and email both copy this file.
     */
    public String dbFilePath;
    /**
     * Per-day name "timetracker_" plus a yyyy_MM_dd date plus ".db", so backups made on the same
     * day get the same name.
     */
    public String backupFileName;
    /**
     * Path of the copy of the database made in the cache directory for sharing; it is overwritten
     * each time the email action runs.
     */
    public String cacheBackupPath;
    /**
     * Date and time patterns read from the user's display settings, used to format the next-backup
     * and last-backup summaries.
     */
    public String dateFormat;
    public String timeFormat;

    /**
     * Launchers are final and created in the constructor because registerForActivityResult must be
     * called before the fragment reaches the STARTED state.
     */
    public final ActivityResultLauncher<Intent> backupLauncher;
    public final ActivityResultLauncher<Intent> sdcardFolderLauncher;
    public final ActivityResultLauncher<Intent> restoreLauncher;
    public final ActivityResultLauncher<Intent> signInLauncher;

    public GoogleSignInClient googleSignInClient;
    public PrefHelper prefHelper;

    /**
     * Holds the BackupRequest made when a manual Drive backup starts; the fragment only writes it
     * here, so readers are the callbacks that receive this fragment.
     */
    public BackupRequest backupRequest;

    /**
     * Each launcher gets its own StartActivityForResult contract and handler; the numeric first
     * argument passed to the shared handler classes is a mode selector interpreted inside them.
     */
    public SettingDataFragment() {
        ActivityResultContracts.StartActivityForResult backupContract = new ActivityResultContracts.StartActivityForResult();
        backupLauncher = registerForActivityResult(backupContract, new MultiPurposeCallback(2, this));
        ActivityResultContracts.StartActivityForResult sdcardContract = new ActivityResultContracts.StartActivityForResult();
        sdcardFolderLauncher = registerForActivityResult(sdcardContract, new SdcardUriResultHandler(this));
        ActivityResultContracts.StartActivityForResult restoreContract = new ActivityResultContracts.StartActivityForResult();
        restoreLauncher = registerForActivityResult(restoreContract, new RestoreResultHandler(this));
        ActivityResultContracts.StartActivityForResult signInContract = new ActivityResultContracts.StartActivityForResult();
        signInLauncher = registerForActivityResult(signInContract, new MultiResultHandler(2, this));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // host is the owning activity supplied by the base fragment; it serves as the Context for
        // preferences, dialogs and toasts throughout.
        UIActivity mActivity = host;
        prefHelper = new PrefHelper(mActivity);
        mActivity.getResources();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
        dateFormat = sp.getString("prefDateFormat", "yyyy-MM-dd");
        // Chooses the time pattern: true gives "HH:mm", so 14:30 shows as "14:30"; false gives
        // "h:mm a", so the same time shows as "2:30 PM".
        boolean use24Hour = sp.getBoolean("prefTimeFormat", false);
        if (use24Hour) {
            timeFormat = "HH:mm";
        } else {
            timeFormat = "h:mm a";
        }

        // get the uri passed to restore db.
        Uri uri = host.getIntent().getData();
        // When the activity was opened with a data URI, such as a backup file opened from another
        // app, the user is asked to confirm a restore from that URI before anything is replaced.
        if (uri != null) {
            ConfirmDialog.show(host, R.string.prefRestoreTitle, R.string.msgRestoreConfirm,
                    new RestoreDatabaseCallback(this, uri));
        }

        dbFilePath = host.getDatabasePath("timetracker.db").getAbsolutePath();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd", Locale.US);
        String formattedDate = df.format(c.getTime());
        this.backupFileName = "timetracker_" + formattedDate + ".db";
        this.cacheBackupPath = host.getCacheDir().getPath() + "/" + backupFileName;

        // The summary shows the saved SD card folder in readable form; when prefSdcardUri is
        // unset, null is passed to uriToPath.
        sdcardUriPref.setSummary(FileUtils.uriToPath(prefHelper.prefs.getString("prefSdcardUri", null)));

        // google drive client
        // The default sign-in options plus the email and the Drive file scope, so sign-in asks
        // for Drive file access.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                .build();
        // The client is kept so that both the account preference and the Drive checkbox can launch
        // the same sign-in intent.
        this.googleSignInClient = GoogleSignIn.getClient(host, gso);

        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(host);
        // Drive backup can be switched on while no account is signed in, for example after signing
        // out. The toast reminds the user, but the flag is left unchanged.
        boolean isUseGoogleDrive = prefHelper.prefs.getBoolean("prefAutoBackupGoogleDrive", false);
        if (isUseGoogleDrive) {
            if (acct == null || acct.getEmail() == null) {
                Toast.makeText(host, R.string.msgSignInGoogleDrive, Toast.LENGTH_LONG).show();
            }
        }

        // if user signed in, display the account
        String accountName = null;
        if (acct != null) {
            accountName = acct.getEmail();
        }
        // Without a signed-in email, the schedule, status and backup-now rows are disabled,
        // because each of them relies on a Drive account.
        if (accountName != null) {
            googleDriveAccountPref.setSummary(accountName);
        } else {
            googleDriveAccountPref.setSummary("");
            autoBackupSchedulePref.setEnabled(false);
            autoBackupStatusPref.setEnabled(false);
            autoBackupNowPref.setEnabled(false);
        }
        String backupTime = prefHelper.getBackupTime();
        // The stored backup time is reformatted with the chosen time pattern, then placed into the
        // msgNextBack template, which takes one string argument.
        backupTime = DateFormatter.format(backupTime, timeFormat);
        String SUMMARY = getString(R.string.msgNextBack);
        String summary = String.format(SUMMARY, backupTime);
        autoBackupSchedulePref.setSummary(summary);
        autoBackupStatusPref.setSummary(BackupInfo.getLastBackupSummary(host, dateFormat, timeFormat));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Removing the listener in onPause and adding it back in onResume limits change handling
        // to when the screen is visible. It also keeps a paused fragment from staying registered
        // with the shared preferences.
        SharedPreferences pref = preferenceScreen.getSharedPreferences();
        pref.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        // If SD card auto-backup is on but no folder has been chosen, the user is reminded with a
        // toast each time the screen resumes.
        boolean useAutoBackupSd = prefHelper.prefs.getBoolean("prefAutoBackupSd", false);
        if (useAutoBackupSd) {
            String sdcardUri = prefHelper.prefs.getString("prefSdcardUri", null);
            if (TextUtils.isEmpty(sdcardUri)) {
                Toast.makeText(host, R.string.selectFolderSummary, Toast.LENGTH_LONG).show();
            }
        }
        SharedPreferences pref = preferenceScreen.getSharedPreferences();
        pref.registerOnSharedPreferenceChangeListener(this);
        super.onResume();
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The preferences must be inflated from XML before any findPreference lookup, or every
        // lookup below would return null.
        setPreferencesFromResource(R.xml.preference_data, rootKey);
        super.onCreatePreferences(savedInstanceState, rootKey);
        autoBackupSdPref = (CheckBoxPreference) findPreference("prefAutoBackupSd");
        backupPref = findPreference("prefBackup");
        backupPref.setOnPreferenceClickListener(this);
        restorePref = findPreference("prefRestore");
        restorePref.setOnPreferenceClickListener(this);
        deleteAllPref = findPreference("prefDeleteAll");
        deleteAllPref.setOnPreferenceClickListener(this);
        emailDbPref = findPreference("prefEmailDb");
        emailDbPref.setOnPreferenceClickListener(this);
        sdcardUriPref = findPreference("prefSdcardUri");
        sdcardUriPref.setOnPreferenceClickListener(this);

        autoBackupGoogleDrivePref = (CheckBoxPreference) findPreference("prefAutoBackupGoogleDrive");
        autoBackupGoogleDrivePref.setOnPreferenceClickListener(this);
        googleDriveAccountPref = findPreference("prefAutoBackupGoogleDriveAccount");
        googleDriveAccountPref.setOnPreferenceClickListener(this);
        autoBackupSchedulePref = findPreference("prefAutoBackupSchedule");
        autoBackupSchedulePref.setOnPreferenceClickListener(this);
        autoBackupStatusPref = findPreference("prefAutoBackupStatus");
        autoBackupNowPref = findPreference("prefAutoBackupNow");
        autoBackupNowPref.setOnPreferenceClickListener(this);

        // The SD card checkbox and folder rows are removed from the screen, but their objects stay
        // referenced in the fields, so later setSummary calls on them still work.
        preferenceScreen.removePreference(autoBackupSdPref);
        preferenceScreen.removePreference(sdcardUriPref);
    }

    /**
     * Clears the current filters and punch state, then reloads the saved preference map stored in
     * the database and rebuilds the default preferences from it. Finally it restarts the app so
     * every screen reads the restored data.
     */
    public final void restoreDatabase() {
        clearPreferences();
        UIActivity mActivity = host;
        PreferenceDataStore backupService = new PreferenceDataStore(mActivity);
        // AsyncTaskRunner.execute returns the task's result, which is used directly here. Each
        // value is a two-element array holding the value text and its type name.
        Map<String, String[]> map = (Map<String, String[]>) AsyncTaskRunner.execute(new PreferenceLoadTask(backupService));
        ArrayList<String> excludedKeys = BackupPrefs.excludedKeys;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
        SharedPreferences.Editor editor = sp.edit();
        // clear wipes every default preference in the same edit, so keys missing from the backup
        // end up unset rather than keeping their current values.
        editor.clear();
        for (Map.Entry<String, String[]> me : map.entrySet()) {
            String[] s = me.getValue();
            String key = me.getKey();
            // Keys in BackupPrefs.excludedKeys keep no value from the backup; because of the clear
            // above, they are left unset.
            if (!excludedKeys.contains(key)) {
                String value = s[0];
                String type = s[1];
                // The type name selects the setter. For example, ["true", "Boolean"] becomes
                // putBoolean(key, true), while an unrecognised type name is skipped without error.
                // A malformed number makes the parse call throw before apply, so neither the clear
                // nor any put from this loop is written.
                if ("String".equals(type)) {
                    editor.putString(key, value);
                } else if ("Boolean".equals(type)) {
                    editor.putBoolean(key, Boolean.parseBoolean(value));
                } else if ("Float".equals(type)) {
                    editor.putFloat(key, Float.parseFloat(value));
                } else if ("Integer".equals(type)) {
                    editor.putInt(key, Integer.parseInt(value));
                } else if ("Long".equals(type)) {
                    editor.putLong(key, Long.parseLong(value));
                }
            }
        }
        editor.apply();

        // saves the database version
        sp.edit().putInt("prefDBVersion", 69).apply();

        Toast.makeText(host, R.string.dbRestoreSuccessMsg, Toast.LENGTH_LONG).show();

        // Start the Activity so the application can reinitialize
        UIActivity ctx = host;
        PackageManager pm = ctx.getPackageManager();
        // The launch intent with NEW_TASK and CLEAR_TASK starts the app in a fresh task, and
        // finishAffinity closes the current activities. If the package has no launch intent, no
        // restart happens and the user stays on this screen.
        Intent intent = pm.getLaunchIntentForPackage(ctx.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivity(intent);
            ctx.finishAffinity();
        }
    }

    /**
     * Removes the selection, rate, overtime, data-entry and list-filter preferences, which may
     * point at records that change with the database. It also wipes the separate time.punch
     * preference file so no running punch survives.
     */
    public final void clearPreferences() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(host);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("prefProjectId");
        editor.remove("prefClientId");
        // rate
        editor.remove("prefAmountPerhour");
        editor.remove("bonusRate");
        editor.remove("prefFlatRate");
        // overtime
        editor.remove("prefOverTimeDaily");
        editor.remove("prefOverTimeWeekly");
        editor.remove("prefOverTimeBiweekly");
        editor.remove("prefOverTimeMonthly");
        // data input
        editor.remove("prefPremiumHour");
        editor.remove("prefWorkAdjust");
        editor.remove("prefTag");
        editor.remove("prefDescription");
        editor.remove("prefRemark");
        editor.remove("prefBreaks");
        editor.remove("prefStartTime");
        editor.remove("prefEndTime");
        editor.remove("prefStartDate");
        editor.remove("prefEndDate");
        editor.remove("prefStartDateBatch");
        editor.remove("prefEndDateBatch");
        // The editor is applied twice; removals queued after the first apply are committed by the
        // second one, so both groups reach storage.
        editor.apply();

        // time
        editor.remove("prefFilterTimeClientNames");
        editor.remove("prefFilterTimeProjectNames");
        editor.remove("prefFilterTimeExpenseName");
        editor.remove("prefFilterOverTimeIdDaily");
        editor.remove("prefFilterOverTimeIdWeekly");
        editor.remove("prefFilterOverTimeIdBiweekly");
        editor.remove("prefFilterOverTimeIdMonthly");
        editor.remove("prefFilterPremiumHourIds");
        editor.remove("prefFilterWorkAdjustIds");
        editor.remove("prefFilterTimeTagIds");
        editor.remove("prefFilterTimeOpen");
        editor.remove("prefFilterTimeFollowUp");
        editor.remove("prefFilterTimeInvoiced");
        editor.remove("prefFilterTimePaid");
        // chart
        editor.remove("prefFilterChartProjectNames");
        editor.remove("prefFilterChartClientNames");
        editor.remove("prefFilterChartTagIds");
        editor.remove("prefFilterChartNonBillable");
        // calendar
        editor.remove("prefFilterCalendarProjectNames");
        editor.remove("prefFilterCalendarClientNames");
        editor.remove("prefFilterCalendarTagIds");
        editor.remove("prefFilterCalendarBillable");
        editor.remove("prefFilterCalendarNonBillable");
        editor.apply();

        // update the timer widget
        WidgetTimer.sendUpdateBroadcast(host, null);
        IntentNavigator.broadcastPunch(host, null);
        // clear punch data
        Context mContext = host;
        // Punch state lives in its own private preference file, so clearing the default
        // preferences does not touch it.
        SharedPreferences punchPrefs = mContext.getSharedPreferences("time.punch", Context.MODE_PRIVATE);
        new PunchPreferences(mContext);
        SharedPreferences.Editor punchEditor = punchPrefs.edit();
        punchEditor.clear();
        punchEditor.apply();
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Every click is logged with the preference key and title before it is dispatched on
        // object identity.
        EventLogger.log("onPreferenceClick", preference.getKey(), String.valueOf(preference.getTitle()));
        if (preference == backupPref) {
            // Backup is offered only when the database file exists. The menuLocation choices are
            // shown in a list, and the chosen index maps to the matching code in {0, 1}.
            if (FileUtils.fileExists(dbFilePath)) {
                String[] stringArray = resources.getStringArray(R.array.menuLocation);
                int[] intArray = new int[]{0, 1};
                SelectDialog dialog = new SelectDialog(host, stringArray);
                dialog.setTitle(R.string.dbBackupChoose);
                dialog.callback = new ExportOptionCallback(this, intArray);
                dialog.show();
            } else {
                InformationDialog.show(host,
                        host.getString(R.string.prefBackupTitle),
                        host.getString(R.string.noRecordMsg));
            }
        } else if (preference == emailDbPref) {
            // Current preferences are first written into the database inside one transaction, so
            // the shared file carries the settings that restoreDatabase later reads back.
            try {
                PreferenceDataStore backupService = new PreferenceDataStore(host);
                HashMap preferenceMap = BackupPrefs.collectPreferences(host);
                ((DatabaseHelper) backupService.dbHelper).runInTransaction(new PreferenceSaveTask(backupService, preferenceMap));
                File backupFile = new File(dbFilePath);
                File cacheFile = new File(cacheBackupPath);
                // The database is copied into the cache directory and shared through a
                // FileProvider content URI whose authority is the package name plus ".provider".
                // That authority must match the provider declared in the manifest.
                FileUtils.copy(backupFile, cacheFile, new app.ui.BackupRunnable(this));
                String authority = host.getPackageName() + ".provider";
                Uri contentUri = FileProvider.getUriForFile(host, authority, new File(cacheBackupPath));
                ShareHelper.shareFile(host, contentUri);
            } catch (Exception e) {
                // Any failure while saving, copying or sharing is reported and swallowed, so the
                // click still returns true and nothing is shown to the user.
                ErrorLogger.report(e);
            }
        } else if (preference == restorePref) {
            ConfirmDialog.show(host, R.string.prefRestoreTitle, R.string.msgRestoreConfirm,
                    new SettingActionHandler(this));
        } else if (preference == deleteAllPref) {
            DialogUtils.show(host, R.string.titleData, R.string.prefDeleteAllSummary,
                    new com.google.firebase.remoteconfig.c_2(3, this));
        } else if (preference == sdcardUriPref) {
            // The folder picker is opened with the saved folder URI, if there is one, and
            // SdcardUriResultHandler receives the chosen folder.
            String curUri = prefHelper.prefs.getString("prefSdcardUri", null);
            ShareHelper.openSdcardPicker(sdcardFolderLauncher, curUri);
        } else if (preference == googleDriveAccountPref) {
            // sign in, or confirm signing out of the current account
            GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(host);
            // With no account, the click starts sign-in. With an account, the user must confirm
            // the sign-out before it happens.
            if (acct == null) {
                Intent signInIntent = googleSignInClient.getSignInIntent();
                signInLauncher.launch(signInIntent);
            } else {
                ConfirmDialog.show(host, R.string.prefAutoBackupGoogleDriveTitle, R.string.msgSignOutGoogleDrive,
                        new BackupResultCallback(2, this));
            }
        } else if (preference == autoBackupSchedulePref) {
            String backupTime = prefHelper.getBackupTime();
            // The time picker starts at the stored backup time, and AutoBackupTimeCallback
            // receives the new time.
            TimePickerHelper.showTimePicker(host, backupTime, new AutoBackupTimeCallback(this));
        } else if (preference == autoBackupNowPref) {
            backupRequest = BackupRequest.create(host, null);
            WorkManager workManager = WorkManager.getInstance(host);
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            // A one-time Drive backup runs only with a network connection, and is_manual=true lets
            // the worker tell it apart from scheduled runs.
            Data inputData = new Data.Builder().putBoolean("is_manual", true).build();
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GoogleDriveBackupWorker.class)
                    .setConstraints(constraints)
                    .setInputData(inputData)
                    .addTag("google_drive_backup_now")
                    .build();
            // The unique name with REPLACE means a second tap cancels any pending or running
            // manual backup and starts this one. The same name is cancelled when Drive backup is
            // switched off.
            WorkManager.getInstance(host.getApplicationContext())
                    .enqueueUniqueWork("google_drive_backup_now", ExistingWorkPolicy.REPLACE, request);

            // observe the state of the manual backup work
            // The work info for this request id is observed with the view's lifecycle as owner
            // and WorkStatusObserver as the callback.
            workManager.getWorkInfoByIdLiveData(request.getId())
                    .observe(getViewLifecycleOwner(), new BackupStatusObserver(this));
        }
        // Returning true marks every click as handled, including clicks on preferences that match
        // no branch.
        return true;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (!TextUtils.isEmpty(key)) {
            Preference preference = findPreference(key);
            if (preference == autoBackupGoogleDrivePref) {
                // Turning Drive backup on without an account starts sign-in. With an account, it
                // schedules the periodic job at the stored time, and CANCEL_AND_REENQUEUE replaces
                // any existing schedule with one using the current time.
                if (autoBackupGoogleDrivePref.isChecked()) {
                    GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(host);
                    if (acct == null) {
                        Intent signInIntent = googleSignInClient.getSignInIntent();
                        signInLauncher.launch(signInIntent);
                    } else {
                        // enqueue backup
                        String backupTime = prefHelper.getBackupTime();
                        BackupScheduler.schedule(host, backupTime, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE);
                    }
                } else {
                    // remove backup
                    WorkManager.getInstance(host.getApplicationContext())
                            .cancelUniqueWork("google_drive_backup_periodic");
                    WorkManager.getInstance(host.getApplicationContext())
                            .cancelUniqueWork("google_drive_backup_now");
                }
            } else if (preference == autoBackupSdPref) {
                // Only switching SD backup on needs action. Switching it off, including the
                // unchecking done by onCancel below, falls through without doing anything.
                if (autoBackupSdPref.isChecked()) {
                    String uriStr = prefHelper.prefs.getString("prefSdcardUri", null);
                    Uri sdcardUri = null;
                    if (uriStr != null) {
                        sdcardUri = Uri.parse(uriStr);
                    }
                    // A null URI means no folder has been chosen. The user can pick one, which
                    // opens the picker with no starting folder, or cancel, which unchecks the box
                    // again.
                    if (sdcardUri == null) {
                        ConfirmDialog.show(host, R.string.prefAutoBackupTitle, R.string.selectFolderSummary,
                                new ConfirmDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        ShareHelper.openSdcardPicker(sdcardFolderLauncher, null);
                                    }

                                    @Override
                                    public void onCancel() {
                                        autoBackupSdPref.setChecked(false);
                                    }
                                });
                    }
                }
            }
        }
    }
}
