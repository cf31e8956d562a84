/*
 * Builds the time settings screen. It keeps references to the preferences it manages, shows their
 * stored values as summaries, and opens a dialog, date picker or folder chooser when one is
 * clicked. Summaries are refreshed in onResume from the stored preferences, and in
 * onSharedPreferenceChanged for the two list preferences and the e-mail preference. Each dialog
 * reports to a listener built with this fragment, while the chosen export folder returns through
 * onActivityResult.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import app.dialog.ConfirmDialog;
import app.dialog.TextInputDialog;
import app.dialog.ValidatedInputDialog;
import app.dialog2.IntegerEditDialog;
import app.dialog2.SemiMonthEditDialog;
import app.export.ReportUtils;
import app.format.DateFormatUtils;
import app.format.DatePickerHelper;
import app.format.IntentHelper;
import app.util.FileUtils;

import com.dormevo.time.R;
import com.dormevo.time.bean.TimeExport;

public class TimeSettingsFragment
  extends BasePreferenceFragment
{
  public ListPreference defaultPeriodPref;
  public Preference emailPref;
  public Preference startYearPref;
  public Preference semiMonthPref;
  public Preference startMonthPref;
  public Preference startBiweekPref;
  public Preference startFourWeekPref;
  public Preference fiscalStartWeekPref;
  public Preference exportFolderPref;
  public ListPreference mileageUnitPref;
  public Preference exportDataPref;
  public Preference reportTitlePref;
  public Preference reportFileNamePref;
  public Preference breakAutoPref;
  /**
   * Read in onActivityCreated and used by onResume to format the biweek, four-week and start-year
   * dates.
   */
  public String dateFormat;
  
  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
  {
    // The XML must be inflated before the base class runs and before any findPreference call
    // below, or those lookups return null.
    setPreferencesFromResource(R.xml.preference_setting_time, rootKey);
    super.onCreatePreferences(savedInstanceState, rootKey);
    
    // Each preference found by key is kept in a field; all except the default period, fiscal start
    // week and mileage unit also send clicks to onPreferenceClick.
    Object pref = findPreference("prefDefaultPeriod");
    defaultPeriodPref = ((ListPreference)pref);
    pref = findPreference("prefDefaultEmail");
    emailPref = ((Preference)pref);
    ((Preference)pref).setOnPreferenceClickListener(this);
    pref = findPreference("prefBreakAuto");
    breakAutoPref = ((Preference)pref);
    ((Preference)pref).setOnPreferenceClickListener(this);
    pref = findPreference("prefStartMonth");
    startMonthPref = ((Preference)pref);
    ((Preference)pref).setOnPreferenceClickListener(this);
    pref = findPreference("prefSemiMonth");
    semiMonthPref = ((Preference)pref);
    ((Preference)pref).setOnPreferenceClickListener(this);
    pref = findPreference("prefStartBiweek");
    startBiweekPref = ((Preference)pref);
    ((Preference)pref).setOnPreferenceClickListener(this);
    pref = findPreference("prefStartFourWeek");
    startFourWeekPref = ((Preference)pref);
    ((Preference)pref).setOnPreferenceClickListener(this);
    pref = findPreference("prefStartYear");
    startYearPref = ((Preference)pref);
    ((Preference)pref).setOnPreferenceClickListener(this);
    pref = findPreference("prefFiscalStartWeek");
    fiscalStartWeekPref = ((Preference)pref);
    pref = findPreference("prefMileageUnit");
    mileageUnitPref = ((ListPreference)pref);
    pref = findPreference("prefExportData");
    exportDataPref = ((Preference)pref);
    ((Preference)pref).setOnPreferenceClickListener(this);
    pref = findPreference("prefReportTitle");
    reportTitlePref = ((Preference)pref);
    ((Preference)pref).setOnPreferenceClickListener(this);
    pref = findPreference("prefReportFileName");
    reportFileNamePref = ((Preference)pref);
    ((Preference)pref).setOnPreferenceClickListener(this);
    // The report title and file name entries are removed from their category so they are not
    // shown, but their fields stay set, so onResume can still write their summaries.
    pref = (PreferenceCategory)findPreference("prefCategoryReport");
    ((PreferenceGroup)pref).removePreference(reportTitlePref);
    ((PreferenceGroup)pref).removePreference(reportFileNamePref);
    // The automatic break entry is removed from the time category the same way.
    pref = (PreferenceCategory)findPreference("prefCategoryTime");
    ((PreferenceGroup)pref).removePreference(breakAutoPref);
    pref = findPreference("prefExportFolder");
    exportFolderPref = ((Preference)pref);
    ((Preference)pref).setOnPreferenceClickListener(this);
  }
  
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    activity.setTitle(R.string.lbTime);
    
    dateFormat = prefHelper.getDateFormat();
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    // getEntry gives the label of the selected value, so the summary shows the readable choice
    // rather than the stored value.
    defaultPeriodPref.setSummary(defaultPeriodPref.getEntry());
    if (!TextUtils.isEmpty(formatHelper.getDefaultEmail())) {
      emailPref.setSummary(formatHelper.getDefaultEmail());
    }
    if (!TextUtils.isEmpty(prefHelper.getExportFolderUri())) {
      exportFolderPref.setSummary(FileUtils.getDisplayPath(prefHelper.getExportFolderUri()));
    }
    // These defaults match the ones given to the dialogs in onPreferenceClick: start month "1",
    // and semi-month days "1" and "16".
    startMonthPref.setSummary(prefHelper.prefs.getString("prefStartMonth", "1"));
    
    // msgTwicePerMonth takes the first and second semi-month day strings as its two format
    // arguments.
    semiMonthPref.setSummary(String.format(resources.getString(R.string.msgTwicePerMonth), new Object[] { prefHelper.prefs.getString("pref1stSemiMonth", "1"), prefHelper.prefs.getString("pref2ndSemiMonth", "16") }));
    
    startBiweekPref.setSummary(DateFormatUtils.reformatDate(prefHelper.getStartBiweek(), dateFormat));
    startFourWeekPref.setSummary(DateFormatUtils.reformatDate(prefHelper.getStartFourWeek(), dateFormat));
    startYearPref.setSummary(DateFormatUtils.reformatDate(prefHelper.getStartYear(), dateFormat));
    // The fiscal start week can only be edited when the start year does not begin on the first
    // day.
    fiscalStartWeekPref.setEnabled(!prefHelper.isStartYearOnFirstDay());
    
    // The export summary is rebuilt from a fresh TimeExport each time the screen resumes.
    TimeExport timeExport = new TimeExport(activity);
    exportDataPref.setSummary(ReportUtils.getShownExportNames(timeExport));
    
    reportTitlePref.setSummary(prefHelper.prefs.getString("prefReportTitle", ""));
    reportFileNamePref.setSummary(prefHelper.prefs.getString("prefReportFileName", ""));
    mileageUnitPref.setSummary(mileageUnitPref.getEntry());
    // The break summary reflects only the enable flag, which defaults to off.
    if (prefHelper.prefs.getBoolean("prefBreakAutoEnable", false)) {
      breakAutoPref.setSummary(getString(R.string.enable));
    } else {
      breakAutoPref.setSummary(getString(R.string.disable));
    }
  }
  
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // -1 is Activity.RESULT_OK; only a successful result with request code 201 and a URI is saved,
    // and the summary is then read back from the stored value.
    if (resultCode == -1)
    {
      Uri treeUri = data.getData();
      if ((requestCode == 201) && (treeUri != null))
      {
        ReportUtils.saveExportFolderUri(activity, data);
        exportFolderPref.setSummary(FileUtils.getDisplayPath(formatHelper.getExportFolderUri()));
      }
    }
    // The base class sees every result, whether handled here or not.
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    // Keys with no preference on this screen give null, which matches none of the branches, so
    // nothing changes.
    Preference pref = findPreference(key);
    if ((pref instanceof ListPreference))
    {
      ListPreference listPref = (ListPreference)pref;
      if (listPref == defaultPeriodPref) {
        defaultPeriodPref.setSummary(listPref.getEntry());
      } else if (pref == mileageUnitPref) {
        mileageUnitPref.setSummary(mileageUnitPref.getEntry());
      }
    }
    else if (pref == emailPref)
    {
      emailPref.setSummary(formatHelper.getDefaultEmail());
    }
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    if (preference == emailPref)
    {
      DefaultEmailCallback defaultEmailCallback = new DefaultEmailCallback(this);
      ValidatedInputDialog vdialog = new ValidatedInputDialog(activity, formatHelper.getDefaultEmail());
      vdialog.setTitleResource(R.string.prefEmailDefDialogTitle);
      vdialog.input.setInputType(33);
      vdialog.resultListener = defaultEmailCallback;
      vdialog.show();
    }
    else if (preference == startMonthPref)
    {
      // The start month is edited as an integer string and handed to StartMonthCallback.
      ConfirmDialog dialog = new IntegerEditDialog(activity, prefHelper.prefs.getString("prefStartMonth", "1"));
      
      StartMonthCallback startMonthCallback = new StartMonthCallback(this);
      dialog.resultListener = startMonthCallback;
      dialog.show();
    }
    else if (preference == semiMonthPref)
    {
      ConfirmDialog dialog = new SemiMonthEditDialog(activity, prefHelper.prefs.getString("pref1stSemiMonth", "1"), prefHelper.prefs.getString("pref2ndSemiMonth", "16"));
      
      TimeSemiMonthCallback semiMonthCallback = new TimeSemiMonthCallback(this);
      dialog.resultListener = semiMonthCallback;
      dialog.show();
    }
    else if (preference == startBiweekPref)
    {
      // Each date picker opens on the stored date string and passes the chosen date to a listener
      // built with this fragment.
      String biweekDateStr = prefHelper.getStartBiweek();
      
      DatePickerHelper.showDatePicker(activity, biweekDateStr, new BiweekStartListener(this));
    }
    else if (preference == startFourWeekPref)
    {
      String fourWeekDateStr = prefHelper.getStartFourWeek();
      
      DatePickerHelper.showDatePicker(activity, fourWeekDateStr, new FourWeekStartListener(this));
    }
    else if (preference == startYearPref)
    {
      String startPref = prefHelper.getStartYear();
      
      DatePickerHelper.showDatePicker(activity, startPref, new StartYearCallback(this));
    }
    else if (preference == reportTitlePref)
    {
      String title = prefHelper.prefs.getString("prefReportTitle", "");
      // The title uses the validating dialog, while the file name below uses the plain text
      // dialog.
      ValidatedInputDialog dialog = new ValidatedInputDialog(activity, title);
      
      dialog.setTitleResource(R.string.reportTitle);
      ReportTitleListener r = new ReportTitleListener(this);
      dialog.resultListener = r;
      dialog.show();
    }
    else if (preference == reportFileNamePref)
    {
      String fileName = prefHelper.prefs.getString("prefReportFileName", "");
      TextInputDialog dialog = new TextInputDialog(activity, fileName);
      
      dialog.setTitleResource(R.string.reportFileName);
      ReportFileNameListener r = new ReportFileNameListener(this);
      dialog.resultListener = r;
      dialog.show();
    }
    else if (preference == exportFolderPref)
    {
      // The chosen folder comes back through onActivityResult, which saves it and updates this
      // summary.
      IntentHelper.openDocumentTree(activity, formatHelper.getExportFolderUri());
    }
    else if (preference == breakAutoPref)
    {
      BreakSettingDialog breakSettingDialog = new BreakSettingDialog(activity);
      breakSettingDialog.setTitleResource(R.string.prefBreakAuto);
      BreakAutoCallback breakAutoCallback = new BreakAutoCallback(this);
      breakSettingDialog.resultListener = breakAutoCallback;
      breakSettingDialog.show();
    }
    else if (preference == exportDataPref)
    {
      ExportDataDialog exportDataDialog = new ExportDataDialog(activity);
      ExportSettingsCallback exportSettingsCallback = new ExportSettingsCallback(this);
      // The dialog returns an ExportSetting; its order, shown flags and columns go to the callback
      // as a TimeExport.
      exportDataDialog.callback = setting -> {
        TimeExport timeExport = new TimeExport(activity);
        timeExport.setExportDataSort(setting.getExportTimeSortId());
        timeExport.setExportDataShow(setting.getExportTimeSortShow());
        timeExport.setExportDataMap(setting.getExportTimeMap());
        exportSettingsCallback.onResult(timeExport);
      };
      exportDataDialog.show();
    }
    // Every branch falls through to the base class, whose result this method returns.
    return super.onPreferenceClick(preference);
  }
}
