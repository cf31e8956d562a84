/*
 * Supplies the app-specific actions a backup preference screen calls: copying all default
 * preferences into the settings table and back, resetting preferences and punch state, emptying
 * every database table, closing the shared TimeTrackerDatabase, and scheduling or cancelling the
 * daily backup alarm. Settings travel through SettingsDao as a map from key to a two-element array
 * holding the value as text and its type name. The database file path comes from the activity's
 * database directory.
 */
package app.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import backup.BackupPreferenceFragment;
import app.dao.PreferenceSaveTask;
import app.dao.SettingsDao;
import app.dao.SettingsLoadTask;
import app.dao2.TimeTrackerDatabase;
import app.dao2.UnusedDao;
import app.date.DateUtils;
import app.db.DatabaseHelper;
import app.export.BackupAlarmScheduler;
import app.export.PreferenceStore;
import app.prefs.BackupPrefs;
import com.dormevo.time.BackupReceiver;
import com.dormevo.time.R;
import com.dormevo.time.view.WidgetTimer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DataBackupHelper extends BackupPreferenceFragment {

  @Override
  public void refreshDatabase() {

    // Load the saved settings.
    Activity context = activity;
    SettingsDao settingsDao = new SettingsDao(context);
    SettingsLoadTask settingsLoadTask = new SettingsLoadTask(settingsDao);
    // process fills settingsDao.settingMap, which is read on the next line; each value is a
    // [value, typeName] array.
    settingsLoadTask.process();
    Map<String, String[]> prefMap = settingsDao.settingMap;

    // Restore the settings, skipping the excluded keys.
    SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    // The editor applies clear before the puts, so the result holds only restored keys; excluded
    // keys are dropped rather than kept.
    prefEditor.clear();
    for (Map.Entry<String, String[]> entryPref : prefMap.entrySet()) {
      String[] prefValue = entryPref.getValue();
      String key = entryPref.getKey();
      if (!BackupPrefs.excludedKeys.contains(key)) {
        String value = prefValue[0];
        // Types other than the five handled below are skipped; a malformed number for Float,
        // Integer or Long makes the parse throw NumberFormatException.
        String type = prefValue[1];
        if ("String".equals(type)) {
          prefEditor.putString(key, value);
        } else if ("Boolean".equals(type)) {
          prefEditor.putBoolean(key, Boolean.parseBoolean(value));
        } else if ("Float".equals(type)) {
          prefEditor.putFloat(key, Float.parseFloat(value));
        } else if ("Integer".equals(type)) {
          prefEditor.putInt(key, Integer.parseInt(value));
        } else if ("Long".equals(type)) {
          prefEditor.putLong(key, Long.parseLong(value));
        }
      }
    }
    prefEditor.apply();

    // Set invoice contents
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    // After the restore, prefInvoiceData is set to every value in the invoiceDataValue array,
    // whatever the backup held, and committed synchronously.
    String[] invoiceValues = context.getResources().getStringArray(R.array.invoiceDataValue);
    Set<String> invoiceValueSet = new HashSet<>(Arrays.asList(invoiceValues));
    SharedPreferences.Editor editor = pref.edit();
    editor.putStringSet("prefInvoiceData", invoiceValueSet);
    editor.commit();
  }

  @Override
  public void refreshDriveState() {

    // On API 33 and up, exact alarms need the user's grant; without it the system page for
    // granting it to this package is opened and nothing is scheduled in this call.
    if (Build.VERSION.SDK_INT >= 33) {
      // Check permission first.
      AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
      if (am.canScheduleExactAlarms()) {
        // The saved backup time text, "02:00" when unset, is turned into epoch millis by
        // DateUtils.toEpochMillis together with the value from z_2.c().
        long timeInMillis = DateUtils.toEpochMillis(androidx.activity.z_2.c(),
            settingsStore.preferences.getString("prefAutoBackupTime", "02:00"));
        BackupAlarmScheduler.scheduleBackup(activity, timeInMillis);
      } else {
        Intent intent = new Intent();
        intent.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
      }
    } else {
      // Android 12 and below.
      long timeInMillis = DateUtils.toEpochMillis(androidx.activity.z_2.c(),
          settingsStore.preferences.getString("prefAutoBackupTime", "02:00"));
      BackupAlarmScheduler.scheduleBackup(activity, timeInMillis);
    }
  }

  @Override
  public void disableDriveBackup() {
    Context context = activity;
    Intent intent = new Intent(context, BackupReceiver.class);
    // Builds a PendingIntent for BackupReceiver with request code -1; AlarmManager.cancel removes
    // alarms whose PendingIntent matches this one, so the alarm must be scheduled with the same
    // receiver intent and request code for this to cancel it.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, -1, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    if (pendingIntent != null && alarm != null) {
      alarm.cancel(pendingIntent);
    }
  }

  @Override
  public void checkpointDatabase() {

    SettingsDao settingsDao = new SettingsDao(activity);
    HashMap<String, String[]> prefMap = BackupPrefs.collectPreferences(activity);
    // Collects the current preferences and hands them to PreferenceSaveTask, which the settings
    // table object runs.
    PreferenceSaveTask lt = new PreferenceSaveTask(settingsDao, prefMap);
    settingsDao.table.run(lt);
  }

  @Override
  public void loadBackupSettings() {
  }

  @Override
  public void closeDatabase() {

    TimeTrackerDatabase database = TimeTrackerDatabase.getInstance();
    // Holds the singleton's lock while zeroing openCount and closing the underlying
    // SQLiteDatabase, if any, so both change together for other code synchronizing on it.
    synchronized (database) {
      database.openCount = 0;
      SQLiteClosable openDb = database.database;
      if (openDb != null) {
        openDb.close();
      }
    }
  }

  @Override
  public void reopenDatabase() {

    // Clear setting.
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Drops the saved per-entry defaults and, after the first commit, the time-list filter keys;
    // each commit writes synchronously.
    editor.remove("prefProjectId");
    editor.remove("prefAmountPerhour");
    editor.remove("bonusRate");
    editor.remove("prefFlatRate");
    editor.remove("prefOverTimeDaily");
    editor.remove("prefOverTimeWeekly");
    editor.remove("prefOverTimeBiweekly");
    editor.remove("prefOverTimeMonthly");
    editor.remove("prefPremiumHour");
    editor.remove("prefWorkAdjust");
    editor.remove("prefTag");
    editor.remove("prefClient");
    editor.remove("prefDescription");
    editor.remove("prefRemark");
    editor.remove("prefBreaks");
    editor.remove("prefStartTime");
    editor.remove("prefEndTime");
    editor.remove("prefStartDate");
    editor.remove("prefEndDate");
    editor.remove("prefStartDateBatch");
    editor.remove("prefEndDateBatch");
    editor.commit();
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
    editor.commit();

    Context context = activity;

    // Clear the punch state.
    android.content.SharedPreferences sp = context.getSharedPreferences("time.punch", android.content.Context.MODE_PRIVATE);
    new PreferenceStore(context);
    editor = sp.edit();
    editor.clear();
    editor.commit();
    WidgetTimer.sendUpdateBroadcast(activity, null);
  }

  @Override
  public void resetBackupState() {
    // Deletes every row, but not the tables, from every table in TABLE_NAMES.
    SQLiteDatabase db = TimeTrackerDatabase.getInstance().acquireDatabase();
    // Deletes go through the UnusedDao wrapper's database field on the acquired connection, and
    // the instance is closed once all tables are emptied.
    DatabaseHelper helper = new UnusedDao(db);
    String[] tableNames = TimeTrackerDatabase.TABLE_NAMES;
    for (int i = 0; i < tableNames.length; i++) {
      String tableName = tableNames[i];
      // A null where clause matches every row of the table.
      helper.database.delete(tableName, null, null);
    }
    TimeTrackerDatabase.getInstance().close();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The backup folder summary is filled from a string resource with a fixed folder name.
    String drive = String.format(resources.getString(R.string.prefAutoBackupGoogleDriveFolder),
        "HoursLedger");
    autoBackupDrivePreference.setSummary(drive);
  }

  @Override
  public String getDbPath() {
    Activity activity = this.activity;
    // Absolute path of timetracker.db in this app's private database directory.
    return activity.getDatabasePath("timetracker.db").getAbsolutePath();
  }
}
