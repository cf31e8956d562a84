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
import androidx.fragment.app.k_2;
import androidx.lifecycle.LiveData;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import app.callbacks.BackupResultCallback;
import app.callbacks.MultiPurposeCallback;
import app.callbacks.MultiResultHandler;
import app.callbacks.RestoreResultHandler;
import app.callbacks.SdcardUriResultHandler;
import app.callbacks.SettingActionHandler;
import app.callbacks.WorkStatusObserver;

import app.data.PreferenceDataStore;
import app.data.PreferenceLoadTask;
import app.data.PreferenceSaveTask;

import app.nav.IntentNavigator;

import app.punch.PunchPreferences;

import app.ui.AutoBackupTimeCallback;
import app.callbacks.BackupStatusObserver;
import app.ui.ExportOptionCallback;
import app.ui.RestoreDatabaseCallback;

import app.backup.BackupRequest;

import com.dormevo.backup.GoogleDriveBackupWorker;
import com.dormevo.time.R;
import com.dormevo.ui.util.TimeDialogs;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.measurement.ri;

import app.format.DateFormatter;
import app.util.ShareHelper;

import app.ui.ConfirmDialog;
import dialogs.DialogUtils;
import dialogs.InformationDialog;
import dialogs.SelectDialog;

import h3.q_2;

import app.db.DatabaseHelper;

import lc.p_2;

import app.schedule.BackupScheduler;
import app.schedule.ScheduleFormatter;

import app.common.AppLogger;
import app.common.ErrorLogger;
import app.util.FileUtils;
import app.common.StringUtils;

import x6.m_2;

import y2.e0_2;
import y2.f0_2;

import z2.w0_2;
import z2.x0_2;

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

    public String dbFilePath;
    public String backupFileName;
    public String cacheBackupPath;
    public String dateFormat;
    public String timeFormat;

    public final k_2 backupLauncher;
    public final k_2 sdcardFolderLauncher;
    public final k_2 restoreLauncher;
    public final k_2 signInLauncher;

    public s6.a_2 googleSignInClient;
    public PrefHelper prefHelper;

    public BackupRequest backupRequest;

    /**
     * Each launcher is built with its own contract object as a final field, so all four exist
     * before any click or preference change uses them.
     */
    public SettingDataFragment() {
        e.d_2 backupContract = new e.d_2();
        backupLauncher = (k_2) W(new MultiPurposeCallback(2, this), backupContract);
        e.d_2 sdcardContract = new e.d_2();
        sdcardFolderLauncher = (k_2) W(new SdcardUriResultHandler(this), sdcardContract);
        e.d_2 restoreContract = new e.d_2();
        restoreLauncher = (k_2) W(new RestoreResultHandler(this), restoreContract);
        e.d_2 signInContract = new e.d_2();
        signInLauncher = (k_2) W(new MultiResultHandler(2, this), signInContract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g.e_2 mActivity = activity;
        prefHelper = new PrefHelper(mActivity);
        mActivity.getResources();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
        dateFormat = sp.getString("prefDateFormat", "yyyy-MM-dd");
        boolean use24Hour = sp.getBoolean("prefTimeFormat", false);
        if (use24Hour) {
            timeFormat = "HH:mm";
        } else {
            timeFormat = "h:mm a";
        }

        // get the uri passed to restore db.
        Uri uri = activity.getIntent().getData();
        // A data URI on the launching intent means the screen was opened with a database file to
        // restore. Nothing is restored until the user confirms.
        if (uri != null) {
            ConfirmDialog.show(activity, R.string.prefRestoreTitle, R.string.msgRestoreConfirm,
                    new RestoreDatabaseCallback(this, uri));
        }

        dbFilePath = activity.getDatabasePath("timetracker.db").getAbsolutePath();
        Calendar c = Calendar.getInstance();
        // Locale.US keeps the digits in the name ASCII whatever the device locale. The name has
        // the form timetracker_YYYY_MM_DD.db.
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd", Locale.US);
        String formattedDate = df.format(c.getTime());
        this.backupFileName = "timetracker_" + formattedDate + ".db";
        // Because the file name holds only the day, each backup copy made on the same day
        // overwrites the same cache file.
        this.cacheBackupPath = activity.getCacheDir().getPath() + "/" + backupFileName;

        sdcardUriPref.setSummary(StringUtils.parseUri(prefHelper.prefs.getString("prefSdcardUri", null)));

        // google drive client
        GoogleSignInOptions gso = GoogleSignInOptions.p;
        new HashSet<>();
        new HashMap<>();
        m_2.g(gso);
        // The options are rebuilt from the defaults with every field copied, and only the scope
        // set changes. It gains scope q and the Drive file scope, so sign-in asks for Drive file
        // access.
        HashSet<Scope> scopeSet = new HashSet<>(gso.g);
        boolean serverAuthCodeRequested = gso.j;
        boolean forceCodeForRefreshToken = gso.k;
        boolean idTokenRequested = gso.i;
        String clientId = gso.l;
        Account account = gso.h;
        String hostedDomain = gso.m;
        HashMap extensions = GoogleSignInOptions.Z(gso.n);
        String logSessionId = gso.o;
        scopeSet.add(GoogleSignInOptions.q);
        Scope driveScope = new Scope(1, "https://www.googleapis.com/auth/drive.file");
        Scope[] extraScopes = new Scope[0];
        scopeSet.add(driveScope);
        scopeSet.addAll(Arrays.asList(extraScopes));
        // When scope t is present, scope s is removed, so the two are never requested together.
        if (scopeSet.contains(GoogleSignInOptions.t)) {
            Scope scope = GoogleSignInOptions.s;
            if (scopeSet.contains(scope)) {
                scopeSet.remove(scope);
            }
        }
        // With an ID token requested, scope r is added unless an account is preset and the scope
        // set is empty.
        if (idTokenRequested) {
            boolean requestScope = true;
            if (account != null) {
                if (scopeSet.isEmpty()) {
                    requestScope = false;
                }
            }
            if (requestScope) {
                scopeSet.add(GoogleSignInOptions.r);
            }
        }
        ArrayList<Scope> scopes = new ArrayList<>(scopeSet);

        gso = new GoogleSignInOptions(3, scopes, account, idTokenRequested, serverAuthCodeRequested,
                forceCodeForRefreshToken, clientId, hostedDomain, extensions, logSessionId);
        g.e_2 clientActivity = activity;
        com.google.android.gms.common.api.a_2<GoogleSignInOptions> api = r6.a_2.a;
        ri exceptionMapper = new ri();
        Looper looper = clientActivity.getMainLooper();
        m_2.h(looper, "Looper must not be null.");
        com.google.android.gms.common.api.b_2.a_2 settings =
                new com.google.android.gms.common.api.b_2.a_2(exceptionMapper, looper);
        this.googleSignInClient = new s6.a_2(clientActivity, clientActivity, api, gso, settings);

        GoogleSignInAccount acct = com.google.android.gms.auth.api.signin.a_2.a(activity);
        boolean isUseGoogleDrive = prefHelper.prefs.getBoolean("prefAutoBackupGoogleDrive", false);
        if (isUseGoogleDrive) {
            // Drive backup can be on with no signed-in account or no account name. The user only
            // gets a toast; the setting stays on.
            if (acct == null || acct.i == null) {
                Toast.makeText(activity, R.string.msgSignInGoogleDrive, Toast.LENGTH_LONG).show();
            }
        }

        // if user signed in, display the account
        String accountName = null;
        if (acct != null) {
            accountName = acct.i;
        }
        // With no account name the summary is blank, and the schedule, status and backup-now
        // entries are each passed false.
        if (accountName != null) {
            googleDriveAccountPref.setSummary(accountName);
        } else {
            googleDriveAccountPref.setSummary("");
            autoBackupSchedulePref.setEnabled(false);
            autoBackupStatusPref.setEnabled(false);
            autoBackupNowPref.setEnabled(false);
        }
        String backupTime = prefHelper.getBackupTime();
        // The stored backup time is shown in the user's format: prefTimeFormat true gives "HH:mm"
        // (14:05), false gives "h:mm a" (2:05 PM).
        backupTime = DateFormatter.format(backupTime, timeFormat);
        String SUMMARY = x(R.string.msgNextBack);
        String summary = String.format(SUMMARY, backupTime);
        autoBackupSchedulePref.setSummary(summary);
        autoBackupStatusPref.setSummary(ScheduleFormatter.formatNext(activity, dateFormat, timeFormat));
    }

    @Override
    public final void onDestroy() {
        C = true;
    }

    @Override
    public final void onPause() {
        SharedPreferences pref = preferenceScreen.h();
        // The listener is removed here and registered again in P, so changes made in between are
        // not handled here.
        pref.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        boolean useAutoBackupSd = prefHelper.prefs.getBoolean("prefAutoBackupSd", false);
        // The missing-folder toast shows every time P runs while SD backup is on without a folder;
        // the setting itself is left on.
        if (useAutoBackupSd) {
            String sdcardUri = prefHelper.prefs.getString("prefSdcardUri", null);
            if (TextUtils.isEmpty(sdcardUri)) {
                Toast.makeText(activity, R.string.selectFolderSummary, Toast.LENGTH_LONG).show();
            }
        }
        SharedPreferences pref = preferenceScreen.h();
        pref.registerOnSharedPreferenceChangeListener(this);
        super.onResume();
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML is inflated before the lookups below, and every key must exist in
        // preference_data because each result is used at once.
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
        // The status entry is the only one not given this fragment, and i has no branch for it.
        autoBackupNowPref = findPreference("prefAutoBackupNow");
        autoBackupNowPref.setOnPreferenceClickListener(this);

        preferenceScreen.removePreference(autoBackupSdPref);
        preferenceScreen.removePreference(sdcardUriPref);
    }

    /**
     * Order matters: the filter and punch entries are dropped first, then every stored preference
     * is wiped and rebuilt from the saved map. Keys in BackupPrefs.excludedKeys are not kept;
     * after editor.clear() they are simply absent. Each map value is [value, type].
     */
    public final void restoreDatabase() {
        clearPreferences();
        g.e_2 mActivity = activity;
        PreferenceDataStore backupService = new PreferenceDataStore(mActivity);
        Map<String, String[]> map = (Map<String, String[]>) AsyncTaskRunner.execute(new PreferenceLoadTask(backupService));
        ArrayList<String> excludedKeys = BackupPrefs.excludedKeys;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        for (Map.Entry<String, String[]> me : map.entrySet()) {
            String[] s = me.getValue();
            String key = me.getKey();
            if (!excludedKeys.contains(key)) {
                // Entries with an unknown type are skipped. Boolean.parseBoolean gives false for
                // anything but "true" (any case), while a malformed Float, Integer or Long throws
                // before apply, so nothing is written.
                String value = s[0];
                String type = s[1];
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
        preferenceUtil.saveInt(69, "prefDBVersion");

        Toast.makeText(activity, R.string.dbRestoreSuccessMsg, Toast.LENGTH_LONG).show();

        // Start the Activity so the application can reinitialize
        g.e_2 ctx = activity;
        PackageManager pm = ctx.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(ctx.getPackageName());
        // getLaunchIntentForPackage may return null; then the app is not restarted and keeps its
        // in-memory state. Otherwise CLEAR_TASK plus finishAffinity relaunch it from the launcher
        // entry with the restored data.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivity(intent);
            ctx.finishAffinity();
        }
    }

    public final void clearPreferences() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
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
        // The editor is applied twice. Values already applied are committed, and the second apply
        // commits only the filter removals queued after it.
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
        WidgetTimer.sendUpdateBroadcast(activity, null);
        IntentNavigator.broadcastPunch(activity, null);
        // clear punch data
        Context mContext = activity;
        // The whole "time.punch" store is cleared, not single keys. The widget and the punch
        // broadcast are sent with null just before this.
        SharedPreferences punchPrefs = mContext.getSharedPreferences("time.punch", Context.MODE_PRIVATE);
        new PunchPreferences(mContext);
        SharedPreferences.Editor punchEditor = punchPrefs.edit();
        punchEditor.clear();
        punchEditor.apply();
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppLogger.log("onPreferenceClick", preference.k, String.valueOf(preference.g));
        if (preference == backupPref) {
            // Backup is offered only when the database file exists. Positions 0 and 1 go to
            // ExportOptionCallback alongside the menuLocation labels, so that array must keep two
            // entries in the same order.
            if (StringUtils.fileExists(dbFilePath)) {
                String[] stringArray = resources.getStringArray(R.array.menuLocation);
                int[] intArray = new int[]{0, 1};
                SelectDialog dialog = new SelectDialog(activity, stringArray);
                dialog.setTitle(R.string.dbBackupChoose);
                dialog.listener = new ExportOptionCallback(this, intArray);
                dialog.show();
            } else {
                InformationDialog.show(activity,
                        activity.getString(R.string.prefBackupTitle),
                        activity.getString(R.string.noRecordMsg));
            }
        } else if (preference == emailDbPref) {
            // Preferences are saved into the database inside a transaction first, so the copied
            // file carries them. The live database is then copied to the cache path and shared
            // through FileProvider with authority packageName + ".provider". Any exception is only
            // reported, and nothing is shared.
            try {
                PreferenceDataStore backupService = new PreferenceDataStore(activity);
                HashMap preferenceMap = BackupPrefs.collectPreferences(activity);
                ((DatabaseHelper) backupService.dbHelper).runInTransaction(new PreferenceSaveTask(backupService, preferenceMap));
                File backupFile = new File(dbFilePath);
                File cacheFile = new File(cacheBackupPath);
                FileUtils.copy(backupFile, cacheFile, new BackupStatusObserver(this));
                String authority = activity.getPackageName() + ".provider";
                Uri contentUri = FileProvider.c(activity, authority).b(new File(cacheBackupPath));
                ShareHelper.shareFile(activity, contentUri);
            } catch (Exception e) {
                ErrorLogger.report(e);
            }
        } else if (preference == restorePref) {
            ConfirmDialog.show(activity, R.string.prefRestoreTitle, R.string.msgRestoreConfirm,
                    new SettingActionHandler(this));
        } else if (preference == deleteAllPref) {
            DialogUtils.show(activity, R.string.titleData, R.string.prefDeleteAllSummary,
                    new com.google.firebase.remoteconfig.c_2(3, this));
        } else if (preference == sdcardUriPref) {
            String curUri = prefHelper.prefs.getString("prefSdcardUri", null);
            // The picker starts at the stored folder, or with null when none is stored.
            ShareHelper.openSdcardPicker((androidx.activity.result.c_2) sdcardFolderLauncher, curUri);
        } else if (preference == googleDriveAccountPref) {
            // sign in, or confirm signing out of the current account
            GoogleSignInAccount acct = com.google.android.gms.auth.api.signin.a_2.a(activity);
            // With no account the sign-in flow starts; with one, the user is asked to confirm
            // signing out.
            if (acct == null) {
                Intent signInIntent = googleSignInClient.f();
                signInLauncher.a(signInIntent);
            } else {
                ConfirmDialog.show(activity, R.string.prefAutoBackupGoogleDriveTitle, R.string.msgSignOutGoogleDrive,
                        new BackupResultCallback(2, this));
            }
        } else if (preference == autoBackupSchedulePref) {
            String backupTime = prefHelper.getBackupTime();
            TimeDialogs.showTimePicker(activity, backupTime, new AutoBackupTimeCallback(this));
        } else if (preference == autoBackupNowPref) {
            // A manual Drive backup is a one-time GoogleDriveBackupWorker run that needs a
            // connected network and gets is_manual=true. It is enqueued as unique work
            // "google_drive_backup_now" with REPLACE, so a second tap replaces a pending run.
            // Turning Drive backup off cancels this same name.
            backupRequest = BackupRequest.create(activity, null);
            x0_2 workManager = e0_2.a(activity);
            Context context = activity;
            int networkFlag = q_2.b;
            y2.t_2 notRequired = y2.t_2.NOT_REQUIRED;
            LinkedHashSet triggers = new LinkedHashSet<>();
            y2.t_2 connected = y2.t_2.CONNECTED;
            q_2 networkRequest = new q_2(null);
            Set triggerSet = p_2.L(triggers);
            y2.d_2 constraints = new y2.d_2(networkRequest, connected, false, false, false, false, -1L, -1L, triggerSet);
            LinkedHashMap values = new LinkedHashMap<>();
            values.put("is_manual", Boolean.TRUE);
            androidx.work.c_2 inputData = new androidx.work.c_2(values);
            androidx.work.c_2.b_2.c(inputData);
            f0_2.a_2 builder = new y2.v_2.a_2(GoogleDriveBackupWorker.class);
            builder.c.j = constraints;
            builder.c.e = inputData;
            y2.a_2 backoffPolicy = y2.a_2.EXPONENTIAL;
            TimeUnit unit = TimeUnit.MINUTES;
            f0_2.a_2 taggedBuilder = (y2.v_2.a_2) builder.d();
            taggedBuilder.d.add("google_drive_backup_now");
            f0_2 request = (y2.v_2) taggedBuilder.a();
            x0_2 appWorkManager = e0_2.a(context.getApplicationContext());
            y2.k_2 policy = y2.k_2.REPLACE;
            List requests = i1.d_2.f(request);
            y2.k_2 replacePolicy = y2.k_2.REPLACE;
            new z2.a0_2(appWorkManager, "google_drive_backup_now", replacePolicy, requests).s();

            // observe the state of the manual backup work
            UUID requestId = request.a;
            // The work info for this request id feeds the mediator, which is observed with z() as
            // owner and WorkStatusObserver as the callback.
            LiveData workInfos = workManager.c.x().v(Collections.singletonList(requestId.toString()));
            w0_2 mapper = new w0_2();
            i3.b_2 taskExecutor = workManager.d;
            Object lock = new Object();
            androidx.lifecycle.p_2 mediator = new androidx.lifecycle.p_2<>();
            h3.k_2 observer = new h3.k_2(taskExecutor, lock, mapper, mediator);
            androidx.lifecycle.p_2.a_2 source = new androidx.lifecycle.p_2.a_2<>(workInfos, observer);
            o.b_2 sources = mediator.l;
            o.b_2.c_2 existingEntry = sources.a(workInfos);
            Object existing = null;
            if (existingEntry != null) {
                existing = existingEntry.b;
            } else {
                // The new entry goes at the tail of the source list; an empty list makes it both
                // head and tail. The count d rises by one.
                o.b_2.c_2 entry = new o.b_2.c_2<>(workInfos, source);
                sources.d++;
                o.b_2.c_2 last = sources.b;
                if (last == null) {
                    sources.a = entry;
                    sources.b = entry;
                } else {
                    last.c = entry;
                    entry.d = last;
                    sources.b = entry;
                }
            }
            androidx.lifecycle.p_2.a_2 previous = (androidx.lifecycle.p_2.a_2) existing;
            // A source already registered with a different observer is rejected. A new source is
            // connected to workInfos at once only when the mediator already has observers (c > 0).
            if (previous != null && previous.b != observer) {
                throw new IllegalArgumentException("This source was already added with the different observer");
            }
            if (previous == null && mediator.c > 0) {
                workInfos.e(source);
            }
            mediator.d(z(), new WorkStatusObserver(this));
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key can be null or empty when the whole preference file is cleared, as the restore's
        // editor.clear() does. Such calls are ignored, so no branch here runs during a restore.
        if (!TextUtils.isEmpty(key)) {
            Preference preference = findPreference(key);
            if (preference == autoBackupGoogleDrivePref) {
                if (autoBackupGoogleDrivePref.M) {
                    GoogleSignInAccount acct = com.google.android.gms.auth.api.signin.a_2.a(activity);
                    if (acct == null) {
                        Intent signInIntent = googleSignInClient.f();
                        signInLauncher.a(signInIntent);
                    } else {
                        // enqueue backup
                        String backupTime = prefHelper.getBackupTime();
                        // With an account, the periodic backup is scheduled at the stored time.
                        // CANCEL_AND_REENQUEUE replaces any schedule already queued.
                        BackupScheduler.schedule(activity, backupTime, y2.j_2.CANCEL_AND_REENQUEUE);
                    }
                } else {
                    // remove backup
                    e0_2.a(activity.getApplicationContext())
                            .b("google_drive_backup_periodic");
                    e0_2.a(activity.getApplicationContext())
                            .b("google_drive_backup_now");
                }
            } else if (preference == autoBackupSdPref) {
                if (autoBackupSdPref.M) {
                    String uriStr = prefHelper.prefs.getString("prefSdcardUri", null);
                    Uri sdcardUri = null;
                    if (uriStr != null) {
                        // Uri.parse returns a Uri for any non-null string, even an empty one. So
                        // the folder prompt appears only when no value is stored at all.
                        sdcardUri = Uri.parse(uriStr);
                    }
                    if (sdcardUri == null) {
                        ConfirmDialog.show(activity, R.string.prefAutoBackupTitle, R.string.selectFolderSummary,
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        ShareHelper.openSdcardPicker((androidx.activity.result.c_2) sdcardFolderLauncher, null);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancelling the folder prompt calls F(false) on the
                                        // checkbox.
                                        autoBackupSdPref.F(false);
                                    }
                                });
                    }
                }
            }
        }
    }
}
