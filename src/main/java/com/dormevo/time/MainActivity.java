/*
 * Drives the main time-tracking screen. It shows whether a work punch is idle, running or on a
 * break, lets the user punch in, pause, punch out and edit the running entry, and opens the list,
 * charts, settings, data and invoice screens. Punch state lives in PunchManager (punchStore);
 * refreshPunchState copies it into the punchTime field and rebuilds the views, and the punch
 * clicks, the delete action, onResume and local "broadcastPunch" broadcasts all call it. Two
 * java.util.Timer tasks tick once a second and post live duration or break text to the UI thread.
 * On first launch onCreate also seeds currency, tax, date and unit preferences from the SIM or
 * locale country.
 */
package com.dormevo.time;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.j0_2;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.nonsync.BaseFinanceApp;
import com.dormevo.nonsync.BaseMainActivity;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.PunchTime;
import com.dormevo.time.bean.Time;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.TagSelectDialog;
import app.format.Analytics;
import app.format.DateFormatUtils;
import app.listener.GoogleDriveBackupTask;
import app.listener.MainAdsRunnable;
import app.listener.MainProjectSelectListener;
import app.listener.StartTimeListener;
import app.listener.TranxNoteUpdater;
import app.listener.WorkTimeCallback;
import app.data.ClientLoader;
import app.dao.ClientDao;
import app.dao.TagDao;
import app.data.TimeService;
import app.export.ActivityLauncher;
import app.format.IntentHelper;
import app.invoice.pdf.PunchManager;
import app.export.AppSettings;
import app.export.ReportUtils;
import app.ui.ClientSelectDialog;
import dialog.ProjectPicker;
import app.billing.BillingManager;
import sync.SyncManager;
import app.db.DatabaseHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import changelog.ChangelogBuilder;
import androidx.core.content.ContextCompat;
import app.currency.CurrencyDao;
import rater.RatingPrompt;
import com.google.android.gms.tasks.Tasks;

/**
 * Receives popup-menu clicks through PopupMenu.OnMenuItemClickListener. View clicks come in
 * through onClick, because every button and layout in onCreate is registered with this activity as
 * its listener.
 */
public class MainActivity extends BaseMainActivity implements PopupMenu.OnMenuItemClickListener {

  public static final int DEFAULT_ID = 0;
  public final String logTag = "MainActivity";

  public BillingManager billingHelper;
  public PunchReceiver punchReceiver;
  public TextView durationText, breakText, startTimeText, projectText, clientText;
  public TextView punchPauseText, punchOutText;
  public Button listButton, chartsButton, settingButton, dataButton, invoiceButton, exitButton;
  public LinearLayout punchInLayout, punchOutLayout, projectLayout;
  public ImageView popupMenuIcon;
  public Timer breakTimer, durationTimer;
  public AppSettings preferences;
  /**
   * Holds the persisted punch. It is read by refreshPunchState and updateProjectInfo, and written
   * by punch(), clear() and the pause branch of onClick.
   */
  public PunchManager punchStore;
  /**
   * Raw map from TagDao, loaded at the end of onCreate. Only its values are used, as the choices
   * in the tag dialog.
   */
  public HashMap tagMap;
  /**
   * Snapshot of the current punch, reassigned on each refreshPunchState. The menu handlers,
   * updateProjectInfo and both timer tasks read this field, so they always act on the latest
   * refresh.
   */
  public PunchTime punchTime;

  @Override
  public final void onRequestPermissionsResult(
          int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Request code 200 matches the one passed to requestPermissions in the punch-in branch of
    // onClick. Results for other codes are ignored here.
    if (requestCode == 200) {
      // An empty grantResults array counts as a denial, so the toast is shown rather than the
      // widget update.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        ActivityLauncher.sendTimerWidgetUpdate(this);
      } else {
        Toast.makeText(this, R.string.msgNotificationPermission, Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Logs the menu item's resource name in all three analytics slots. Resources.getResourceName
    // throws if the id has no resource name.
    Analytics.logContentSelected(
            resources.getResourceName(item.getItemId()),
            resources.getResourceName(item.getItemId()),
            resources.getResourceName(item.getItemId()));
    if (id == R.id.menuCalendar) {
      Intent intent = new Intent();
      intent.setClass(this, WorkTimeCalendarActivity.class);
      startActivity(intent);
      return true;
    } else if (id == R.id.menuContactUs) {
      String subject = getString(R.string.app_name) + " - " + getString(R.string.titleHelp);
      IntentHelper.sendFeedbackEmail(this, subject, "");
      return true;
    }
    // Any item not handled above goes to the base activity.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final boolean onMenuItemClick(MenuItem menuItem) {
    Analytics.logContentSelected(
            resources.getResourceName(menuItem.getItemId()),
            resources.getResourceName(menuItem.getItemId()),
            resources.getResourceName(menuItem.getItemId()));
    // Every branch acts on the punchTime snapshot. The popup icon is only made visible in punch
    // states 1 and 2, so this menu is only reachable while a punch is active.
    switch (menuItem.getItemId()) {
      case R.id.menuDelete:
        TimeService trn = new TimeService(this);
        long id = punchTime.getTimeId();
        DatabaseHelper executor = (DatabaseHelper) trn.dbHelper;
        // The delete runs inside a SQLite transaction. endTransaction in finally commits only if
        // setTransactionSuccessful was reached, so an exception from delete rolls it back.
        try {
          executor.db.beginTransaction();
          trn.timeDao.delete(id);
          executor.db.setTransactionSuccessful();
        } finally {
          executor.db.endTransaction();
        }
        // Once the row is gone, the stored punch is cleared, the timer widget is told to update,
        // and the screen falls back to whatever state refreshPunchState now reads.
        Toast.makeText(this, R.string.msgUpdateTranxSuccess, Toast.LENGTH_LONG).show();
        punchStore.clear();
        ActivityLauncher.sendTimerWidgetUpdate(this);
        refreshPunchState();
        return true;

      case R.id.menuMore:
        TimeService trm = new TimeService(this);
        long timeId = punchTime.getTimeId();
        // Loads the full Time row for the active punch and hands it to WorkTimeAddActivity as a
        // Parcelable under "time", with action_type 2.
        Time time = trm.timeDao.findById(timeId);
        Intent intent = new Intent();
        intent.setClass(this, WorkTimeAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("time", time);
        bundle.putInt("action_type", 2);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return true;

      case R.id.menuClient:
        TimeService trc = new TimeService(this);
        ClientDao clientStore = new ClientDao(this);
        ClientLoader clientLoader = new ClientLoader(clientStore);
        // The client list is read from clientStore.clients right after DatabaseHelper.execute
        // returns. The dialog preselects the punch's current client name, and WorkTimeCallback
        // receives the choice.
        DatabaseHelper.execute(clientLoader);
        ArrayList clients = (ArrayList) clientStore.clients;

        ClientSelectDialog clientSelectDialog =
                new ClientSelectDialog(this, clients, punchTime.getClientName());
        clientSelectDialog.clickListener = new WorkTimeCallback(this, trc);
        clientSelectDialog.show2();
        return true;

      case R.id.menuTag:
        // The tag choices come from tagMap loaded in onCreate. The ids already on the stored Time
        // row are passed so the dialog can show them as selected.
        ArrayList tags = new ArrayList<>(tagMap.values());
        TimeService tagRec = new TimeService(this);
        long id2 = punchTime.getTimeId();
        Time time2 = tagRec.timeDao.findById(id2);

        TagSelectDialog tagDialog = new TagSelectDialog(this, tags, time2.getTagIds());
        tagDialog.resultListener = new TranxNoteUpdater(this, tagRec);
        tagDialog.show2();
        return true;

      case R.id.menuPinchIn:
        // The current start time is formatted as "HH:mm" (24-hour) to seed the time picker.
        // StartTimeListener handles the picked value.
        String startTime = DateFormatUtils.formatMillis(punchTime.getStartTime(), "HH:mm");
        ReportUtils.showTimePickerDialog(this, startTime, new StartTimeListener(this));
        return true;

      default:
        break;
    }
    return false;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(R.string.app_name);
    ChangelogBuilder changelog = new ChangelogBuilder(this);
    preferences = new AppSettings(this);
    punchStore = new PunchManager(this);

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // The key is written as "1" and committed before it is tested. As a result, the defaults
    // branch below runs only while the stored value was not yet "1", which is once per fresh
    // preference store.
    String firstLaunchStr = prefs.getString("PREFS_INITIAL_KEY", "");
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("PREFS_INITIAL_KEY", "1");
    editor.commit();

    if (!firstLaunchStr.equals("1")) {
      // for first time use, load default data and set default value
      showHelp(R.raw.help, true);
      // The fifth argument true tells PreferenceManager to apply each XML's defaults even if that
      // file has been read before.
      PreferenceManager.setDefaultValues(this, R.xml.preference_setting_general, true);
      PreferenceManager.setDefaultValues(this, R.xml.preference_setting_time, true);
      PreferenceManager.setDefaultValues(this, R.xml.preference_setting_invoice, true);
      PreferenceManager.setDefaultValues(this, R.xml.preference_setting_preference, true);
      PreferenceManager.setDefaultValues(this, R.xml.preference_setting_app, true);

      // region from the SIM card, else from the default locale
      TelephonyManager telephonyManager =
              (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
      String country;
      // The SIM ISO code is upper-cased with Locale.ENGLISH so the result does not depend on the
      // device's locale case rules. A missing telephony service, a null code or an empty code all
      // end up in the fallback below.
      if (telephonyManager != null && telephonyManager.getSimCountryIso() != null) {
        country = telephonyManager.getSimCountryIso().toUpperCase(Locale.ENGLISH);
      } else {
        country = "";
      }
      if (TextUtils.isEmpty(country)) {
        // The locale country can also be empty. In that case both switches fall to their default
        // branches.
        country = Locale.getDefault().getCountry();
      }

      String currencyCode;
      // Maps the country to an ISO 4217 currency code. For example, SIM "de" becomes "DE" and then
      // "EUR". Any code not listed, including an empty one, gets USD.
      switch (country) {
        case "AD":
        case "BE":
        case "CY":
        case "DE":
        case "ER":
        case "ES":
        case "FI":
        case "FR":
        case "GF":
        case "GR":
        case "IE":
        case "IT":
        case "LU":
        case "MC":
        case "MT":
        case "NL":
        case "PM":
        case "PT":
        case "SI":
        case "SK":
        case "SM":
        case "TF":
        case "VA":
        case "YT":
          currencyCode = "EUR";
          break;
        case "AL":
          currencyCode = "ALL";
          break;
        case "AR":
          currencyCode = "ARS";
          break;
        case "AU":
          currencyCode = "AUD";
          break;
        case "BA":
          currencyCode = "BAM";
          break;
        case "BR":
          currencyCode = "BRL";
          break;
        case "CA":
          currencyCode = "CAD";
          break;
        case "CH":
          currencyCode = "CHF";
          break;
        case "CN":
          currencyCode = "CNY";
          break;
        case "CO":
          currencyCode = "COP";
          break;
        case "CR":
          currencyCode = "CRC";
          break;
        case "CS":
          currencyCode = "RSD";
          break;
        case "CZ":
          currencyCode = "CZK";
          break;
        case "DK":
          currencyCode = "DKK";
          break;
        case "DO":
          currencyCode = "DOP";
          break;
        case "EG":
          currencyCode = "EGP";
          break;
        case "GB":
          currencyCode = "GBP";
          break;
        case "HK":
          currencyCode = "HKD";
          break;
        case "HR":
          currencyCode = "HRK";
          break;
        case "HU":
          currencyCode = "HUF";
          break;
        case "IL":
          currencyCode = "ILS";
          break;
        case "IN":
          currencyCode = "INR";
          break;
        case "ID":
          currencyCode = "IDR";
          break;
        case "JP":
          currencyCode = "JPY";
          break;
        case "KR":
          currencyCode = "KRW";
          break;
        case "MX":
          currencyCode = "MXN";
          break;
        case "MY":
          currencyCode = "MYR";
          break;
        case "NO":
          currencyCode = "NOK";
          break;
        case "NZ":
          currencyCode = "NZD";
          break;
        case "PH":
          currencyCode = "PHP";
          break;
        case "PK":
          currencyCode = "PKR";
          break;
        case "PL":
          currencyCode = "PLN";
          break;
        case "RU":
          currencyCode = "RUB";
          break;
        case "SA":
          currencyCode = "SAR";
          break;
        case "SE":
          currencyCode = "SEK";
          break;
        case "SG":
          currencyCode = "SGD";
          break;
        case "TH":
          currencyCode = "THB";
          break;
        case "TR":
          currencyCode = "TRY";
          break;
        case "TW":
          currencyCode = "TWD";
          break;
        case "UA":
          currencyCode = "UAH";
          break;
        case "VN":
          currencyCode = "VND";
          break;
        case "ZA":
          currencyCode = "ZAR";
          break;
        default:
          currencyCode = "USD";
          break;
      }

      // regional defaults for tax, formats and units
      String taxName = "VAT";
      float taxRate = 20.0F;
      String dateFormat = "dd/MM/yyyy";
      boolean timeFormatFlag = true;
      // Values 1, 2 and 7 match java.util.Calendar's SUNDAY, MONDAY and SATURDAY constants. The
      // value is later stored as a string.
      int firstDayOfWeek = 2;
      int amountFormatType = 2;
      int decimalPlace = 2;
      String mileageUnit = "1";
      int paperSize = 0;
      boolean hourFormatFlag = true;
      // Country-specific overrides. A country absent here takes the default branch: no tax, ISO
      // dates and first day 1. A country absent from the first switch still gets USD; for example
      // "US" gets USD, "Tax" at 15, "MM/dd/yyyy", mileageUnit "0" and paperSize 1.
      switch (country) {
        case "AE":
        case "BH":
        case "DZ":
        case "IQ":
        case "JO":
        case "KW":
        case "LB":
        case "LY":
        case "MA":
        case "OM":
        case "QA":
        case "SD":
        case "SY":
        case "TN":
        case "YE":
          taxName = null;
          taxRate = 0.0F;
          firstDayOfWeek = 7;
          break;
        case "AL":
        case "BA":
          taxName = "TVSH";
          taxRate = 6.0F;
          dateFormat = "dd.MM.yyyy";
          break;
        case "AR":
        case "BR":
        case "MX":
          taxRate = 16.0F;
          dateFormat = "yyyy-MM-dd";
          firstDayOfWeek = 1;
          break;
        case "AU":
        case "NZ":
          taxName = "GST";
          taxRate = 10.0F;
          dateFormat = "MM/dd/yyyy";
          firstDayOfWeek = 1;
          break;
        case "BG":
          taxName = "DDS";
          dateFormat = "yyyy-M-d";
          break;
        case "CA":
          taxName = "GST";
          taxRate = 5.0F;
          firstDayOfWeek = 1;
          paperSize = 1;
          break;
        case "CH":
          taxName = "TVA";
          taxRate = 7.7F;
          dateFormat = "dd.MM.yyyy";
          break;
        case "CN":
          taxName = null;
          taxRate = 0.0F;
          dateFormat = "yyyy-M-d";
          firstDayOfWeek = 1;
          amountFormatType = 0;
          hourFormatFlag = false;
          break;
        case "CS":
          taxName = "PDV";
          dateFormat = "dd.MM.yyyy";
          break;
        case "CZ":
          taxName = "DPH";
          taxRate = 21.0F;
          dateFormat = "d.M.yyyy";
          amountFormatType = 3;
          break;
        case "DE":
          taxRate = 19.0F;
          dateFormat = "dd.MM.yyyy";
          amountFormatType = 0;
          break;
        case "EE":
          taxName = "km";
          taxRate = 9.0F;
          dateFormat = "dd.MM.yyyy";
          break;
        case "EG":
          taxRate = 13.0F;
          firstDayOfWeek = 7;
          break;
        case "ES":
          taxName = "IVA";
          taxRate = 21.0F;
          dateFormat = "dd-MM-yyyy";
          amountFormatType = 3;
          break;
        case "FI":
          taxName = "ALV";
          taxRate = 24.0F;
          dateFormat = "d.M.yyyy";
          break;
        case "FR":
          taxName = "TVA";
          dateFormat = "dd-MM-yyyy";
          hourFormatFlag = false;
          break;
        case "GB":
          dateFormat = "MM/dd/yyyy";
          amountFormatType = 0;
          break;
        case "GR":
          taxName = "\u03a6\u03a0\u0391";
          taxRate = 24.0F;
          dateFormat = "d/M/yyyy";
          break;
        case "HK":
        case "MO":
          taxName = null;
          taxRate = 0.0F;
          dateFormat = "d/M/yyyy";
          firstDayOfWeek = 1;
          amountFormatType = 0;
          hourFormatFlag = false;
          break;
        case "HR":
          taxName = "PDV";
          taxRate = 25.0F;
          dateFormat = "dd.MM.yyyy";
          break;
        case "ID":
          taxName = "PPN";
          taxRate = 10.0F;
          dateFormat = "dd-MM-yyyy";
          break;
        case "IE":
          dateFormat = "MM/dd/yyyy";
          break;
        case "IL":
          taxName = "\u05de\u05e2\"\u05de";
          taxRate = 17.0F;
          firstDayOfWeek = 1;
          break;
        case "IT":
          taxName = "IVA";
          taxRate = 22.0F;
          amountFormatType = 0;
          break;
        case "JP":
          taxName = "\u6d88\u8cbb\u7a0e";
          taxRate = 10.0F;
          dateFormat = "yyyy/MM/dd";
          firstDayOfWeek = 1;
          decimalPlace = 0;
          break;
        case "KR":
          taxRate = 10.0F;
          dateFormat = "yyyy.M.d";
          firstDayOfWeek = 1;
          decimalPlace = 0;
          break;
        case "LT":
          taxName = "PVM";
          taxRate = 9.0F;
          dateFormat = "yyyy.M.d";
          break;
        case "LV":
          taxName = "PVN";
          taxRate = 12.0F;
          dateFormat = "yyyy-MM-dd";
          break;
        case "MY":
          taxName = "SST";
          taxRate = 6.0F;
          break;
        case "NL":
          taxName = "BTW";
          taxRate = 21.0F;
          amountFormatType = 0;
          break;
        case "NO":
          taxName = "MVA";
          taxRate = 25.0F;
          dateFormat = "dd.MM.yyyy";
          amountFormatType = 3;
          break;
        case "PH":
          taxName = "RVAT";
          taxRate = 12.0F;
          dateFormat = "M/d/yyyy";
          break;
        case "PL":
          taxRate = 23.0F;
          dateFormat = "dd.MM.yyyy";
          amountFormatType = 3;
          break;
        case "RO":
          taxName = "TVA";
          taxRate = 19.0F;
          dateFormat = "dd.MM.yyyy";
          break;
        case "RU":
          taxName = "\u041d\u0414\u0421";
          dateFormat = "dd.MM.yyyy";
          amountFormatType = 1;
          break;
        case "SA":
          taxRate = 15.0F;
          timeFormatFlag = false;
          firstDayOfWeek = 1;
          break;
        case "SG":
          taxName = "GST";
          taxRate = 7.0F;
          break;
        case "SK":
          taxName = "DPH";
          taxRate = 10.0F;
          dateFormat = "yyyy-MM-dd";
          break;
        case "TH":
          taxRate = 7.0F;
          dateFormat = "dd-MM-yyyy";
          amountFormatType = 0;
          break;
        case "TR":
          taxName = "KDV";
          taxRate = 18.0F;
          amountFormatType = 3;
          break;
        case "TW":
          taxName = null;
          taxRate = 0.0F;
          dateFormat = "yyyy/M/d";
          firstDayOfWeek = 1;
          amountFormatType = 1;
          hourFormatFlag = false;
          break;
        case "UA":
          taxName = "\u041f\u0414\u0412";
          dateFormat = "dd.MM.yyyy";
          amountFormatType = 3;
          break;
        case "US":
          taxName = "Tax";
          taxRate = 15.0F;
          dateFormat = "MM/dd/yyyy";
          firstDayOfWeek = 1;
          amountFormatType = 0;
          mileageUnit = "0";
          paperSize = 1;
          break;
        case "VN":
          taxName = "GTGT";
          taxRate = 5.0F;
          decimalPlace = 0;
          break;
        case "ZA":
          taxRate = 0.0F;
          dateFormat = "yyyy/MM/dd";
          break;
        default:
          taxName = null;
          taxRate = 0.0F;
          dateFormat = "yyyy-MM-dd";
          firstDayOfWeek = 1;
          break;
      }

      // The currency row is looked up by the chosen code, and both its code and its sign are
      // stored as preferences.
      Currency currency = new CurrencyDao(this).findByCode(currencyCode);
      AppSettings settingsStore = new AppSettings(this);
      settingsStore.putString("prefCurrencyCode", currency.getCode());
      settingsStore.putString("prefCurrencySign", currency.getSign());
      // A null or empty tax name skips the tax settings entirely, so taxRate is not written in
      // that case. For example, "CN" sets taxName to null and leaves tax disabled.
      if (!TextUtils.isEmpty(taxName)) {
        int taxIndex = 1; // the tax slot written below: taxRate1, taxName1
        // The rate goes straight into the underlying SharedPreferences as a float, committed
        // synchronously.
        settingsStore.prefs.edit().putFloat("taxRate1", taxRate).commit();
        settingsStore.putString("taxName1", taxName);
        settingsStore.putBoolean(Invoice.prefTaxEnable, true);
      }
      settingsStore.putString("prefDateFormat", dateFormat);
      settingsStore.putBoolean("prefTimeFormat", timeFormatFlag);
      settingsStore.putString("prefFirstDayOfWeek", "" + firstDayOfWeek);
      // AppSettings.putInt takes the value first and the key second, unlike putString and
      // putBoolean. Keep that order when adding keys.
      settingsStore.putInt(amountFormatType, "prefAmountFormatType");
      settingsStore.putInt(decimalPlace, "prefDecimalPlace");
      settingsStore.putString("prefMileageUnit", mileageUnit);
      settingsStore.putInt(paperSize, "prefPaperSize");
      settingsStore.putBoolean("prefHourFormat", hourFormatFlag);
      String[] exportData = getResources().getStringArray(R.array.exportDataValue);
      // Every value in R.array.exportDataValue is stored, so all export data types start out
      // selected.
      HashSet<String> exportSet = new HashSet<>(Arrays.asList(exportData));
      SharedPreferences.Editor exportEditor = settingsStore.prefs.edit();
      exportEditor.putStringSet("prefExportData", exportSet);
      exportEditor.commit();
      // Invoice data is reset after the regional preferences are stored, then a sync and refresh
      // are requested.
      settingsStore.resetInvoiceData();

      SyncManager.getInstance().sync();
      SyncManager.getInstance().refresh();

    } else if (!changelog.currentVersionName.equals(changelog.savedVersionName)) {
      // A saved version code below 402 also gets its invoice data reset before the sync.
      if (402 > changelog.savedVersionCode) {
        preferences.resetInvoiceData();
      }

      SyncManager.getInstance().sync();
      SyncManager.getInstance().refresh();
    }
    // The billing connection made here is released in onDestroy.
    billingHelper = new BillingManager(this, new BillingCallback());

    // init view
    listButton = (Button) findViewById(R.id.btnList);
    // Every clickable view is registered with this activity, and onClick tells them apart by
    // comparing references.
    listButton.setOnClickListener(this);

    chartsButton = (Button) findViewById(R.id.btnCharts);
    chartsButton.setOnClickListener(this);

    settingButton = (Button) findViewById(R.id.btnSetting);
    settingButton.setOnClickListener(this);

    dataButton = (Button) findViewById(R.id.btnData);
    dataButton.setOnClickListener(this);

    exitButton = (Button) findViewById(R.id.btnExit);
    exitButton.setOnClickListener(this);

    invoiceButton = (Button) findViewById(R.id.btnInvoice);
    invoiceButton.setOnClickListener(this);

    punchInLayout = (LinearLayout) findViewById(R.id.btnPunchIn);
    punchInLayout.setOnClickListener(this);

    punchOutLayout = (LinearLayout) findViewById(R.id.btnPunchOut);
    punchOutLayout.setOnClickListener(this);

    popupMenuIcon = (ImageView) findViewById(R.id.popupMenu);
    popupMenuIcon.setOnClickListener(this);

    projectLayout = (LinearLayout) findViewById(R.id.layoutProject);
    projectLayout.setOnClickListener(this);

    durationText = (TextView) findViewById(R.id.textDuration);
    breakText = (TextView) findViewById(R.id.textBreak);
    startTimeText = (TextView) findViewById(R.id.tvStartTime);

    clientText = (TextView) findViewById(R.id.tvClient);
    projectText = (TextView) findViewById(R.id.tvProject);

    punchPauseText = (TextView) findViewById(R.id.punchPause);
    punchPauseText.setOnClickListener(this);

    punchOutText = (TextView) findViewById(R.id.punchOut);
    punchOutText.setOnClickListener(this);

    // set app version number
    String version = String.format(getString(R.string.versionNumber), "12.7.8-inApp");
    TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
    tvVersion.setText(version);
    String content = "";
    tvVersion.append(Html.fromHtml(content));
    tvVersion.setMovementMethod(LinkMovementMethod.getInstance());
    tvVersion.setGravity(Gravity.RIGHT);

    RatingPrompt versionHandler = new RatingPrompt(this);
    versionHandler.launchInterval = 1L;
    versionHandler.dayInterval = 7L;
    versionHandler.forceShow = false;
    // The rating prompt is configured before showIfNeeded, which decides whether anything is
    // shown.
    versionHandler.showIfNeeded();

    IntentFilter statusIntentFilter = new IntentFilter("broadcastPunch");
    punchReceiver = new PunchReceiver();
    // register the receiver for local punch broadcasts
    LocalBroadcastManager.getInstance(this).registerReceiver(punchReceiver, statusIntentFilter);

    // Loaded last in onCreate. The tag menu action reads it, and that action is only reachable
    // after the activity is created.
    tagMap = (HashMap) new TagDao(this).getTags();
  }

  @Override
  public final void onDestroy() {
    if (billingHelper != null) {
      // Null-checked because onCreate assigns the helper late, after the preference setup.
      billingHelper.disconnect();
    }
    // unregister the receiver from local punch broadcasts
    LocalBroadcastManager.getInstance(this).unregisterReceiver(punchReceiver);
    super.onDestroy();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Rebuilds the punch views each time the screen returns, which also restarts the timer that
    // onPause cancelled.
    refreshPunchState();
  }

  @Override
  public final void runAutoBackup() {
    // Returns early unless auto backup is enabled and a Google account is already signed in.
    if (!appHelper.prefs.getBoolean("prefAutoBackupGoogleDrive", false)) {
      return;
    }
    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
    if (account == null) {
      return;
    }
    // The backup runs through Tasks.call on a single background thread. shutdown lets that task
    // finish but stops the executor from taking new work.
    ExecutorService service = Executors.newSingleThreadExecutor();
    Tasks.call(service, new GoogleDriveBackupTask(this, account));
    service.shutdown();
  }

  @Override
  public final void onPause() {
    // Cancels both tick timers so no updates are posted while the screen is paused. Each field is
    // nulled so refreshPunchState can tell that no timer is running.
    if (durationTimer != null) {
      durationTimer.cancel();
      durationTimer = null;
    }
    if (breakTimer != null) {
      breakTimer.cancel();
      breakTimer = null;
    }
    super.onPause();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any returning result finishes this activity and starts its own intent again without
    // animation, so onCreate rebuilds the screen from scratch. Here only the settings screen is
    // started for a result.
    Intent intent = getIntent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    finish();
    startActivity(intent);
  }

  @Override
  public void onClick(View view) {
    Analytics.logContentSelected(
            resources.getResourceName(view.getId()),
            resources.getResourceName(view.getId()),
            resources.getResourceName(view.getId()));
    if (view == listButton) {
      Intent intent = new Intent();
      intent.setClass(this, WorkTimeListActivity.class);
      startActivity(intent);
    } else if (view == chartsButton) {
      Intent intent = new Intent();
      intent.setClass(this, StatisticChartActivity.class);
      startActivity(intent);
    } else if (view == settingButton) {
      Intent intent = new Intent();
      intent.setClass(this, SettingActivity.class);
      startActivityForResult(intent, 0);
    } else if (view == dataButton) {
      Intent intent = new Intent();
      intent.setClass(this, DataActivity.class);
      startActivity(intent);
    } else if (view == exitButton) {
      // The preference is checked here as well as inside runAutoBackup, so the analytics event is
      // logged only when a backup can be attempted.
      if (appHelper.prefs.getBoolean("prefAutoBackupGoogleDrive", false)) {
        Analytics.logContentSelected("auto_event", "autoBackupDB", "autobackup db");
        runAutoBackup();
      }
      // Sets the app-wide flag before finishing the activity.
      BaseFinanceApp.requirePassword = true;
      finish();
    } else if (view == invoiceButton) {
      Intent intent = new Intent();
      intent.setClass(this, InvoiceListActivity.class);
      // CLEAR_TOP reuses an existing invoice list activity in the task and closes anything above
      // it.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);

    } else if (view == punchInLayout) {
      // On Android 13 and later, the notification permission is requested if missing. The request
      // does not block, so the punch below proceeds at once, and the result arrives in
      // onRequestPermissionsResult.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
          requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 200);
        }
      }

      punchStore.punch();
      ActivityLauncher.sendTimerWidgetUpdate(this);
      refreshPunchState();

    } else if (view == punchPauseText) {
      // In state 2, the pause button calls punch(). In any other state it stores the current time
      // as the break start and sets punchState to 2 directly. It commits synchronously so that
      // refreshPunchState sees the new state.
      if (punchTime.getPunchState() == 2) {
        punchStore.punch();
      } else {
        SharedPreferences.Editor editor = punchStore.prefs.edit();
        long breakStartTime = Calendar.getInstance().getTimeInMillis();
        editor.putLong("punchBreakStartTime", breakStartTime);
        editor.putInt("punchState", 2);
        editor.commit();
      }
      ActivityLauncher.sendTimerWidgetUpdate(this);
      refreshPunchState();

    } else if (view == punchOutText) {
      Intent intent = new Intent(this, WorkTimeAddActivity.class);
      Bundle bundle = new Bundle();
      // Punch-out is finished in WorkTimeAddActivity with action_type 5, not here.
      bundle.putInt("action_type", 5);
      intent.putExtras(bundle);
      startActivity(intent);
    } else if (view == projectLayout) {
      String proName = punchStore.getProjectName();

      ProjectPicker projectSelectDialog =
              new ProjectPicker(this, proName, 0, false);
      projectSelectDialog.listener = new MainProjectSelectListener(this);
      projectSelectDialog.show(null);
    } else if (view == popupMenuIcon) {
      this.showPopup(popupMenuIcon);
    }
  }

  /**
   * Inflates R.menu.popup_punch anchored to the given view. Its clicks go to onMenuItemClick.
   */
  public void showPopup(View v) {
    PopupMenu popup = new PopupMenu(this, v);
    popup.setOnMenuItemClickListener(this);
    popup.getMenuInflater().inflate(R.menu.popup_punch, popup.getMenu());
    popup.show();
  }

  /**
   * Shows one of three layouts depending on the punch state. Each branch cancels both timers
   * before starting at most one, so at most one tick timer runs afterwards. Any state value other
   * than 0, 1 or 2 leaves the views and timers untouched.
   */
  public final void refreshPunchState() {

    // Must run before updateProjectInfo, which reads the client name from this field.
    punchTime = punchStore.getPunchTime();
    if (punchTime.getPunchState() == 1) {
      projectLayout.setVisibility(View.VISIBLE);
      popupMenuIcon.setVisibility(View.VISIBLE);
      updateProjectInfo();

      punchInLayout.setVisibility(View.GONE);
      punchOutLayout.setVisibility(View.VISIBLE);
      startTimeText.setVisibility(View.VISIBLE);
      durationText.setVisibility(View.VISIBLE);

      punchPauseText.setTextColor(resources.getColor(R.color.punchTextColor));
      punchOutText.setTextColor(resources.getColor(R.color.punch_red));

      startTimeText.setText(
              String.format(
                      getString(R.string.startAt),
                      DateFormatUtils.formatMillis(punchTime.getStartTime(), timeFormat)));

      durationText.setText(j0_2.n(punchTime.getDuringTime()));
      // In state 1 the break line appears only when a break has already been recorded (breakTime >
      // 0).
      if (punchTime.getBreakTime() > 0) {
        breakText.setVisibility(View.VISIBLE);
        breakText.setText(j0_2.n(punchTime.getBreakTime()));
      } else {
        breakText.setVisibility(View.GONE);
      }

      if (durationTimer != null) {
        durationTimer.cancel();
        durationTimer = null;
      }
      if (breakTimer != null) {
        breakTimer.cancel();
        breakTimer = null;
      }
      durationTimer = new Timer();
      // The first tick runs at once, then every 1000 ms. The task is created here, so its Handler
      // binds to this thread's looper and its posts update the views on the UI thread.
      durationTimer.schedule(new DurationTimerTask(), 0, 1000);

    } else if (punchTime.getPunchState() == 2) {
      projectLayout.setVisibility(View.VISIBLE);
      popupMenuIcon.setVisibility(View.VISIBLE);
      updateProjectInfo();

      punchInLayout.setVisibility(View.GONE);
      punchOutLayout.setVisibility(View.VISIBLE);
      startTimeText.setVisibility(View.VISIBLE);
      durationText.setVisibility(View.VISIBLE);

      punchPauseText.setTextColor(resources.getColor(R.color.punch_green));
      punchOutText.setTextColor(resources.getColor(R.color.punch_red));
      // In state 2 the break line is always shown, and the break timer drives it instead of the
      // duration timer.
      breakText.setVisibility(View.VISIBLE);

      startTimeText.setText(
              String.format(
                      getString(R.string.startAt),
                      DateFormatUtils.formatMillis(punchTime.getStartTime(), timeFormat)));
      durationText.setText(j0_2.n(punchTime.getDuringTime()));

      if (durationTimer != null) {
        durationTimer.cancel();
        durationTimer = null;
      }
      if (breakTimer != null) {
        breakTimer.cancel();
        breakTimer = null;
      }

      breakTimer = new Timer();
      breakTimer.schedule(new BreakTimerTask(), 0, 1000);
      // A second assignment that repeats the VISIBLE set made at the top of this branch.
      popupMenuIcon.setVisibility(View.VISIBLE);

    } else if (punchTime.getPunchState() == 0) {
      // When idle, the project row is shown only if the user chose to pick a project before
      // punching in.
      boolean isSelectProject =
              preferences.prefs.getBoolean("prefSelectProjectBeforePunch", false);
      if (isSelectProject) {
        projectLayout.setVisibility(View.VISIBLE);
        updateProjectInfo();
      } else {
        projectLayout.setVisibility(View.GONE);
      }

      popupMenuIcon.setVisibility(View.GONE);
      punchInLayout.setVisibility(View.VISIBLE);
      punchOutLayout.setVisibility(View.GONE);
      startTimeText.setVisibility(View.GONE);
      durationText.setVisibility(View.GONE);
      breakText.setVisibility(View.GONE);

      punchPauseText.setTextColor(resources.getColor(R.color.punchTextColor));
      punchOutText.setTextColor(resources.getColor(R.color.punchTextColor));

      if (durationTimer != null) {
        durationTimer.cancel();
        durationTimer = null;
      }

      if (breakTimer != null) {
        breakTimer.cancel();
        breakTimer = null;
      }
    }
  }

  /**
   * Falls back to the R.string.projectName text when no project is stored. Hides the client line
   * when the punch has no client name.
   */
  public final void updateProjectInfo() {
    String proName = punchStore.getProjectName();
    if (TextUtils.isEmpty(proName)) {
      proName = getString(R.string.projectName);
    }
    projectText.setText(proName);
    String client = punchTime.getClientName();
    if (!TextUtils.isEmpty(client)) {
      clientText.setVisibility(View.VISIBLE);
      clientText.setText(client);
    } else {
      clientText.setVisibility(View.GONE);
    }
  }

  /**
   * Updates the running duration every second. Each tick reads the current punchTime field, so a
   * refresh that replaces the snapshot also changes the base value.
   */
  public final class DurationTimerTask extends TimerTask {

    public final Handler handler = new Handler();

    @Override
    public final void run() {
      handler.post(
              new Runnable() {
                @Override
                public final void run() {
                  long time = Calendar.getInstance().getTimeInMillis();
                  // The stored duration plus the time since the punch's end time. For example, a
                  // stored 3,600,000 ms with the end time 600,000 ms ago gives 4,200,000 ms.
                  long duringTime =
                          punchTime.getDuringTime() + (time - punchTime.getEndTIme());
                  durationText.setText(j0_2.n(duringTime));
                }
              });
    }
  }

  /**
   * Updates the break total every second while the punch is in state 2.
   */
  public final class BreakTimerTask extends TimerTask {

    public final Handler handler = new Handler();

    @Override
    public final void run() {
      handler.post(
              new Runnable() {
                @Override
                public final void run() {
                  long time = Calendar.getInstance().getTimeInMillis();
                  // The recorded break time plus the time since the punch's end time. For example,
                  // 300,000 ms recorded with the end time 120,000 ms ago gives 420,000 ms.
                  long breakTime =
                          punchTime.getBreakTime() + (time - punchTime.getEndTIme());
                  breakText.setText(j0_2.n(breakTime));
                }
              });
    }
  }

  /**
   * Ignores the intent's contents. Any matching local broadcast just makes the screen re-read the
   * punch.
   */
  public final class PunchReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
      int defaultId = DEFAULT_ID;
      MainActivity activity = MainActivity.this;
      String tag = activity.logTag;
      // LocalBroadcastManager delivers on the main thread, so the views can be touched directly
      // here.
      activity.refreshPunchState();
    }
  }

  public final class BillingCallback implements BillingManager.PurchaseListener {

    @Override
    public final void onResult(com.android.billingclient.api.BillingResult billingResult) {
      int defaultId = DEFAULT_ID;
      String tag = MainActivity.this.logTag;
      int responseCode = billingResult.getResponseCode();
    }

    @Override
    public final void onDisconnected() {}

    @Override
    public final void onPurchasesReady(ArrayList purchases) {
      // Purchases can arrive on a billing thread, so MainAdsRunnable is posted to the UI thread.
      runOnUiThread(new MainAdsRunnable(this, purchases));
    }
  }
}
