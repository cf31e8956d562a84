/*
 * Shows the time-tracking settings screen: it loads each preference from the XML resource,
 * registers this fragment as their click listener, and keeps their summaries in step with the
 * stored values. onCreatePreferences must run first so the preference fields exist.
 * onActivityCreated then sets the preview time and date patterns that onResume and the export date
 * dialog read. A click opens a dialog, a date picker or the folder picker, and each result comes
 * back through a listener or callback that holds this fragment. onResume rewrites the summaries
 * from the stores each time the screen is shown, and onSharedPreferenceChanged updates single
 * items as their keys change.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.qx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import android.net.Uri;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.dormevo.time.R;
import com.dormevo.time.bean.ExportData;
import com.dormevo.time.bean.ExportSetting;
import com.dormevo.ui.util.DatePickerUtil;

import util.BillingLogger;
import common.PathFormatter;
import text.StringHelper;

import app.ui.BreakSettingDialog;
import app.ui.BreakAutoListener;
import app.ui.SettingTimeFormatListener;
import component.DefaultEmailListener;
import app.ui.ExportDataDialog;
import component.ExportDataListener;
import component.ReportFileNameListener;
import component.ReportTitleListener;
import app.ui.SemiMonthCallback;
import component.StartBiweekListener;
import component.StartFourWeekListener;
import component.StartMonthListener;
import app.ui.StartYearListener;

import app.dialog.ConfirmDialog;
import app.dialog.ValidatedInputDialog;
import app.dialog.TextInputDialog;
import app.dialog.SingleChoiceDialog;

import java.util.List;
import java.util.Map;

import app.dialog2.IntegerEditDialog;
import app.dialog2.SemiMonthEditDialog;

import screen.ExportFolderCallback;

import ads.util.AppUtils;
import app.format.DateFormatter;
import util.FolderPicker;
import ads.util.ThemeUtil;

public class SettingTimeFragment extends SettingAbstractFragment {

    public ListPreference defaultPeriodPref;
    public ListPreference firstDayOfWeekPref;
    public Preference fiscalStartWeekPref;
    public ListPreference mileageUnitPref;
    public Preference startBiweekPref;
    public Preference startFourWeekPref;
    public Preference startYearPref;
    public Preference startMonthPref;
    public Preference semiMonthPref;
    public Preference exportFolderPref;
    public Preference exportDataPref;
    public Preference reportTitlePref;
    public Preference reportFileNamePref;
    public Preference breakAutoPref;
    public Preference defaultEmailPref;
    public Preference dateFormatExportPref;
    public Preference notificationChannelPref;

    /**
     * Date pattern from the preference store. It formats the biweek, four-week and year summaries
     * and is also the first export date choice.
     */
    public String dateFormat;
    /**
     * Pattern derived from dateFormat by StringHelper. It is the second export choice and the base
     * of the fifth.
     */
    public String dateFormatWithWeekday;
    /**
     * Sample instant taken once in onActivityCreated. Every export-format preview renders this
     * same time, so the labels differ only by pattern.
     */
    public long currentTime;

    /**
     * Export date pattern now in effect. onResume shows a sample of it, and the export format
     * dialog pre-checks the candidate equal to it.
     */
    public String selectedDateFormat;

    /**
     * Final and set in the constructor, because an AndroidX result launcher has to be registered
     * before the fragment is created.
     */
    public final ActivityResultLauncher<Uri> exportFolderLauncher;

    public SettingTimeFragment() {
        ActivityResultContracts.OpenDocumentTree contract = new ActivityResultContracts.OpenDocumentTree();
        // The picked folder tree is delivered to ExportFolderCallback, which holds this fragment.
        // FolderPicker.open in onPreferenceClick starts this launcher.
        exportFolderLauncher = registerForActivityResult(contract, new ExportFolderCallback(this));
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // These values are set after onCreatePreferences and before onResume, which formats with
        // them.
        currentTime = AppUtils.getDeadlineMillis();
        dateFormat = prefStore.getDateFormat();
        dateFormatWithWeekday = StringHelper.deriveDateFormat(resources, dateFormat);
        // The stored position, 0 when never saved, picks the export pattern together with
        // dateFormat.
        selectedDateFormat = settingsStore.getExportDateFormat(
                settingsStore.prefs.getInt("prefDateFormatExportPosition", 0),
                dateFormat
        );
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Summaries are rebuilt from storage on every resume, so values saved while another screen
        // or dialog was in front show when this screen returns.
        defaultPeriodPref.setSummary(defaultPeriodPref.getEntry());

        // An empty stored email leaves the summary from the XML resource in place. An empty export
        // folder below is handled the same way.
        if (!TextUtils.isEmpty(prefStore.prefs.getString("prefDefaultEmail", ""))) {
            defaultEmailPref.setSummary(ThemeUtil.formatEmails(prefStore.prefs.getString("prefDefaultEmail", "")));
        }

        if (!TextUtils.isEmpty(prefStore.getExportFolder())) {
            exportFolderPref.setSummary(PathFormatter.toDisplayPath(prefStore.getExportFolder()));
        }

        // The export setting is shown as currentTime rendered in selectedDateFormat, not as the
        // pattern text.
        String dateFormatName = DateFormatter.formatTime(currentTime, selectedDateFormat);
        dateFormatExportPref.setSummary(dateFormatName);

        startMonthPref.setSummary(prefStore.prefs.getString("prefStartMonth", "1"));
        // Unset semi-month days fall back to 1 and 16, the same defaults the edit dialog opens
        // with, and they fill the two placeholders of msgTwicePerMonth.
        semiMonthPref.setSummary(
                String.format(
                        resources.getString(R.string.msgTwicePerMonth),
                        prefStore.prefs.getString("pref1stSemiMonth", "1"),
                        prefStore.prefs.getString("pref2ndSemiMonth", "16")
                )
        );
        startBiweekPref.setSummary(DateFormatter.formatDate(prefStore.getStartBiweek(), dateFormat));
        startFourWeekPref.setSummary(DateFormatter.formatDate(prefStore.getStartFourWeek(), dateFormat));
        startYearPref.setSummary(DateFormatter.formatDate(prefStore.getStartYear(), dateFormat));

        // Fiscal start week can be used only when fiscal weeks are not disabled. When it is also
        // switched on, first day of week is locked. This path only disables it; it is re-enabled
        // in onSharedPreferenceChanged.
        fiscalStartWeekPref.setEnabled(!prefStore.isFiscalWeekDisabled());
        if (!prefStore.isFiscalWeekDisabled() && prefStore.prefs.getBoolean("prefFiscalStartWeek", false)) {
            firstDayOfWeekPref.setEnabled(false);
        }
        firstDayOfWeekPref.setSummary(firstDayOfWeekPref.getEntry());

        // A new ExportSetting is built from the host on each resume and reduced to a comma list by
        // describeExportTimes.
        ExportSetting exportSetting = new ExportSetting(host);
        String value = describeExportTimes(exportSetting);
        exportDataPref.setSummary(value);

        reportTitlePref.setSummary(prefStore.prefs.getString("prefReportTitle", ""));
        reportFileNamePref.setSummary(prefStore.prefs.getString("prefReportFileName", ""));
        mileageUnitPref.setSummary(mileageUnitPref.getEntry());

        // This flag is read from settingsStore, not from prefStore like the other keys in this
        // method.
        if (settingsStore.prefs.getBoolean("prefBreakAutoEnable", false)) {
            breakAutoPref.setSummary(getString(R.string.enable));
        } else {
            breakAutoPref.setSummary(getString(R.string.disable));
        }
    }

    /**
     * Walks getExportTimeSortId in order and joins, with a comma and space, the names of entries
     * whose isShow is true, so the summary follows the stored column order. Example: ids 3, 14, 5,
     * with 3 shown as Date and 5 shown as Hours, give "Date, Hours"; 14 is skipped even when
     * shown. An id missing from the map reads as null and is skipped. If nothing is shown, the
     * result is an empty string.
     */
    public static String describeExportTimes(ExportSetting exportSetting) {

        String value = "";

        List<Integer> ids = exportSetting.getExportTimeSortId();
        Map<Integer, ExportData> dataMap = exportSetting.getExportTimeMap();

        for (int id : ids) {
            // column 14 is left out of the summary
            if (id == 14) {
                continue;
            }
            try {
                ExportData exportData = dataMap.get(id);
                if (exportData != null && exportData.isShow()) {
                    // A shown entry with an empty name keeps value empty, so the next name starts
                    // the list with no leading separator.
                    if (TextUtils.isEmpty(value)) {
                        value = exportData.getName();
                    } else {
                        value = value + ", " + exportData.getName();
                    }

                }
            } catch (Exception ex) {
                // A failure on one id is logged with the map and the id, and the loop goes on, so
                // only that entry's name is dropped.
                BillingLogger.logException(
                        ex,
                        new String[]{"exportDataMap", dataMap.toString()},
                        new String[]{"id", id + ""}
                );
            }
        }
        return value;
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String rootKey) {
        // The XML hierarchy is inflated before super and before any findPreference call, because
        // every lookup below needs it.
        setPreferencesFromResource(R.xml.preference_setting_time, rootKey);
        super.onCreatePreferences(bundle, rootKey);
        // The ListPreference casts expect these keys to be list items in the XML; any other type
        // throws ClassCastException.
        defaultPeriodPref = (ListPreference) findPreference("prefDefaultPeriod");

        defaultEmailPref = findPreference("prefDefaultEmail");
        defaultEmailPref.setOnPreferenceClickListener(this);

        dateFormatExportPref = findPreference("prefDateFormatExport");
        dateFormatExportPref.setOnPreferenceClickListener(this);

        breakAutoPref = findPreference("prefBreakAuto");
        breakAutoPref.setOnPreferenceClickListener(this);

        startMonthPref = findPreference("prefStartMonth");
        startMonthPref.setOnPreferenceClickListener(this);

        semiMonthPref = findPreference("prefSemiMonth");
        semiMonthPref.setOnPreferenceClickListener(this);

        startBiweekPref = findPreference("prefStartBiweek");
        startBiweekPref.setOnPreferenceClickListener(this);

        startFourWeekPref = findPreference("prefStartFourWeek");
        startFourWeekPref.setOnPreferenceClickListener(this);

        startYearPref = findPreference("prefStartYear");
        startYearPref.setOnPreferenceClickListener(this);

        // No click listener is set for fiscalStartWeekPref, firstDayOfWeekPref or mileageUnitPref.
        // Their changes are handled in onSharedPreferenceChanged.
        fiscalStartWeekPref = findPreference("prefFiscalStartWeek");

        firstDayOfWeekPref = (ListPreference) findPreference("prefFirstDayOfWeek");

        mileageUnitPref = (ListPreference) findPreference("prefMileageUnit");

        exportDataPref = findPreference("prefExportData");
        exportDataPref.setOnPreferenceClickListener(this);

        notificationChannelPref = findPreference("prefNotificationChannel");
        notificationChannelPref.setOnPreferenceClickListener(this);

        reportTitlePref = findPreference("prefReportTitle");
        reportTitlePref.setOnPreferenceClickListener(this);

        reportFileNamePref = findPreference("prefReportFileName");
        reportFileNamePref.setOnPreferenceClickListener(this);

        // These items are wired up above and then removed from their categories, so they no longer
        // appear on the screen. The fields still hold them, so onResume can keep writing their
        // summaries and onPreferenceClick keeps branches for them.
        PreferenceCategory cateReport = (PreferenceCategory) findPreference("prefCategoryReport");
        cateReport.removePreference(reportTitlePref);
        cateReport.removePreference(reportFileNamePref);
        cateReport.removePreference(dateFormatExportPref);
        cateReport.removePreference(exportDataPref);

        PreferenceCategory payCate = (PreferenceCategory) findPreference("prefCategoryPayPeriod");
        payCate.removePreference(fiscalStartWeekPref);

        PreferenceCategory cateTime = (PreferenceCategory) findPreference("prefCategoryTime");
        cateTime.removePreference(breakAutoPref);

        exportFolderPref = findPreference("prefExportFolder");
        exportFolderPref.setOnPreferenceClickListener(this);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Each branch opens an editor seeded with the stored value and hands the result to a
        // listener or callback that holds this fragment; no branch here writes the preference
        // itself. The comparisons are by identity against the fields set in onCreatePreferences.
        if (preference == defaultEmailPref) {
            ConfirmDialog m = new ValidatedInputDialog(host, prefStore.prefs.getString("prefDefaultEmail", ""));
            m.resultListener = new DefaultEmailListener(this);
            m.show();
        } else if (preference == startMonthPref) {
            ConfirmDialog m = new IntegerEditDialog(host, prefStore.prefs.getString("prefStartMonth", "1"));
            m.resultListener = new StartMonthListener(this);
            m.show();
        } else if (preference == semiMonthPref) {
            // Seeded with the same 1 and 16 defaults that onResume shows.
            ConfirmDialog m = new SemiMonthEditDialog(
                    host,
                    prefStore.prefs.getString("pref1stSemiMonth", "1"),
                    prefStore.prefs.getString("pref2ndSemiMonth", "16")
            );

            m.resultListener = new SemiMonthCallback(this)::onResult;
            m.show();
        } else if (preference == startBiweekPref) {
            // The three start-date items seed a date picker with the stored date and differ only
            // in the getter and the listener they use.
            String startDate = prefStore.getStartBiweek();
            DatePickerUtil.showDatePicker(
                    host, startDate, new StartBiweekListener(this)
            );
        } else if (preference == startFourWeekPref) {
            String startDate = prefStore.getStartFourWeek();
            DatePickerUtil.showDatePicker(
                    host, startDate, new StartFourWeekListener(this)
            );
        } else if (preference == startYearPref) {
            String startDate = prefStore.getStartYear();
            DatePickerUtil.showDatePicker(
                    host, startDate, new StartYearListener(this)::onDateSelected
            );
        } else if (preference == reportTitlePref) {
            String reportTitle = prefStore.prefs.getString("prefReportTitle", "");
            // The title editor gets the normal_length integer resource. The file name editor below
            // is given only the stored name.
            ValidatedInputDialog titleDialog = new ValidatedInputDialog(
                    host,
                    host.getResources().getInteger(R.integer.normal_length),
                    reportTitle
            );
            titleDialog.setTitleResource(R.string.reportTitle);
            titleDialog.resultListener = new ReportTitleListener(this);
            titleDialog.show();
        } else if (preference == reportFileNamePref) {
            String fileName = prefStore.prefs.getString("prefReportFileName", "");
            TextInputDialog fileNameDialog = new TextInputDialog(
                    host,
                    fileName
            );
            fileNameDialog.setTitleResource(R.string.reportFileName);
            fileNameDialog.resultListener = new ReportFileNameListener(this);
            fileNameDialog.show();
        } else if (preference == exportFolderPref) {
            // The stored folder is passed as the picker's starting place. The result arrives
            // through exportFolderLauncher.
            String initialPath = prefStore.getExportFolder();
            FolderPicker.open(exportFolderLauncher, initialPath);
        } else if (preference == breakAutoPref) {
            BreakSettingDialog builder = new BreakSettingDialog(host);
            builder.setTitleResource(R.string.prefBreakAuto);
            builder.resultListener = new BreakAutoListener(this)::onResult;
            builder.show();
        } else if (preference == exportDataPref) {
            ExportDataDialog fragment = new ExportDataDialog(host);
            fragment.callback = new ExportDataListener(this);
            fragment.show();

        } else if (preference == dateFormatExportPref) {
            // Six candidates: the base pattern, the weekday-derived pattern and "dd" (day of month
            // alone), followed by each of these with " E" appended for the day-of-week name.
            String[] formats = {
                    dateFormat,
                    dateFormatWithWeekday,
                    "dd",
                    dateFormat + " E",
                    dateFormatWithWeekday + " E",
                    "dd E"
            };

            String[] labels = new String[formats.length];
            // checkId stays 0 when no candidate equals selectedDateFormat, so the first item is
            // pre-checked. Example: if selectedDateFormat is dateFormat + " E", index 3 is
            // checked.
            int checkId = 0;
            for (int i = 0; i < formats.length; i++) {
                String format = formats[i];
                if (format.equals(selectedDateFormat)) {
                    checkId = i;
                }
                // Each label is currentTime in that pattern, so the user chooses by example rather
                // than by pattern text.
                labels[i] = DateFormatter.formatTime(currentTime, format);
            }

            SingleChoiceDialog pickerFragment = new SingleChoiceDialog(host, labels, checkId);
            pickerFragment.setTitleResource(R.string.prefDateFormatExport);
            // The formats array is passed along so the chosen index can be mapped back to its
            // pattern.
            pickerFragment.resultListener = new SettingTimeFormatListener(this, formats)::onResult;
            pickerFragment.show();

        } else if (preference == notificationChannelPref) {
            Context context = host;
            // Opens this app's notification settings, with the package name in the extra that
            // screen reads.
            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            // resolveActivity returns null when no activity handles the action. startActivity
            // would then throw ActivityNotFoundException, so the check comes first.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                // no notification settings screen, open the app details instead
                Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI points the details screen at this app.
                detailsIntent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(detailsIntent);
            }
        }
        // Every click, whether handled above or not, is also passed to the base class, and its
        // return value is returned.
        return super.onPreferenceClick(preference);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // findPreference(key) yields null for keys not on this screen. Null fails every test below, so such
        // keys are ignored.
        Preference pref = findPreference(key);
        // Each of the three list items takes its summary from the new entry text.
        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;
            if (listPref == defaultPeriodPref) {
                defaultPeriodPref.setSummary(listPref.getEntry());
            } else if (pref == mileageUnitPref) {
                mileageUnitPref.setSummary(mileageUnitPref.getEntry());
            } else if (pref == firstDayOfWeekPref) {
                firstDayOfWeekPref.setSummary(listPref.getEntry());
                // A new first day of week makes the same two follow-up calls as the fiscal start
                // week branch below.
                updateFiscalPeriod();
                qx.F(host);
            }
        } else if (pref == defaultEmailPref) {
            defaultEmailPref.setSummary(ThemeUtil.formatEmails(prefStore.prefs.getString("prefDefaultEmail", "")));
        } else if (pref == fiscalStartWeekPref) {
            // Same rule as onResume, but it also re-enables first day of week when fiscal start
            // week is off or fiscal weeks are disabled.
            if (!prefStore.isFiscalWeekDisabled() && prefStore.prefs.getBoolean("prefFiscalStartWeek", false)) {
                firstDayOfWeekPref.setEnabled(false);
            } else {
                firstDayOfWeekPref.setEnabled(true);
            }
            updateFiscalPeriod();
            qx.F(host);
        }
    }
}
