/*
 * Builds the display-format settings screen from preference_setting_preference: amount, date, time
 * and hour formats, plus a link to default values. onResume writes each summary as a preview,
 * formatting a fixed amount, a fixed duration and the sample instant read in onActivityCreated
 * with the current settings. Clicks on date format and hour format open single-choice dialogs
 * whose rows preview each option, with the current setting preselected; the chosen option goes to
 * a listener given the option array. Preference changes refresh the time and hour summaries, and a
 * change of the first day of the week triggers a fiscal period update.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.qx;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;

import ads.util.AppUtils;
import app.format.DateFormatter;

import app.util.DurationFormatter;

import com.dormevo.time.CurrencyFormatActivity;
import com.dormevo.time.R;
import com.dormevo.time.SettingDefaultValueActivity;

import k4.DateFormatPrefListener;
import k4.HourFormatListener;

import text.StringHelper;

import app.dialog.SingleChoiceDialog;

import app.currency.CurrencyFormatter;

public class SettingPreferenceFragment extends SettingAbstractFragment {

    public Preference useDefaultPref;
    public Preference amountFormatPref;
    public Preference dateFormatPref;
    public Preference timeFormatPref;
    public Preference newHourFormatPref;
    /**
     * Read once in onActivityCreated so every preview on this screen formats the same instant.
     */
    public long nowMillis;
    public String dateFormatPattern;
    public String localDateFormatPattern;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nowMillis = AppUtils.getDeadlineMillis();
        dateFormatPattern = prefStore.getDatePattern();
        localDateFormatPattern = StringHelper.localize(resources, dateFormatPattern);
    }

    @Override
    public void onResume() {
        super.onResume();
        CurrencyFormatter currencyFormatter = new CurrencyFormatter(host);
        // A fixed amount is run through the current currency format as a preview.
        amountFormatPref.setSummary(currencyFormatter.format(1234.56));
        // Joins the sample formatted with the stored pattern and with its localized variant,
        // separated by a comma.
        String sampleDate = DateFormatter.format(nowMillis, dateFormatPattern) + ", " +
                DateFormatter.format(nowMillis, localDateFormatPattern);
        dateFormatPref.setSummary(sampleDate);

        timeFormatPref.setSummary(DateFormatter.formatTime(nowMillis, prefStore.getTimeFormat()));
        // 225 is the same fixed sample the hour format dialog previews, so the summary matches the
        // row that was picked.
        newHourFormatPref.setSummary(
                DurationFormatter.format(resources, 225, prefStore.getHourFormat()));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_setting_preference, rootKey);
        super.onCreatePreferences(savedInstanceState, rootKey);

        useDefaultPref = findPreference("prefUseDefault");
        useDefaultPref.setOnPreferenceClickListener(this);
        amountFormatPref = findPreference("prefAmountFormat");
        amountFormatPref.setOnPreferenceClickListener(this);
        dateFormatPref = findPreference("prefDateFormat");
        dateFormatPref.setOnPreferenceClickListener(this);
        // No click listener is set here, so clicks on this entry do not reach onPreferenceClick;
        // its summary is refreshed in onSharedPreferenceChanged.
        timeFormatPref = findPreference("prefTimeFormat");
        newHourFormatPref = findPreference("prefNewHourFormat");
        newHourFormatPref.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == useDefaultPref) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(host, SettingDefaultValueActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // An empty Bundle is passed as extras.
            intent.putExtras(bundle);
            host.startActivity(intent);
        } else if (preference == amountFormatPref) {
            Intent intent = new Intent(host, CurrencyFormatActivity.class);
            startActivity(intent);
        } else if (preference == dateFormatPref) {
            // set format value and default value
            String[] formatValue = resources.getStringArray(R.array.dateFormatValues);
            // build format name array
            String[] formatName = new String[formatValue.length];
            // if find the same format, then set selected position
            int selectedIndex = 0;
            // The last match wins, and with no match the first row is preselected.
            for (int i = 0, size = formatValue.length; i < size; i++) {
                String format = formatValue[i];
                if (format.equals(dateFormatPattern)) {
                    selectedIndex = i;
                }
                formatName[i] = DateFormatter.format(nowMillis, format);
            }
            SingleChoiceDialog dialog = new SingleChoiceDialog(host, formatName, selectedIndex);
            dialog.setTitleResource(R.string.prefDialogTitleDate);
            // The listener receives formatValue so the chosen row maps back to a pattern.
            dialog.resultListener = new DateFormatPrefListener(this, formatValue);
            dialog.show();
        } else if (preference == newHourFormatPref) {
            // set format value and default value
            int[] formatValue = {0, 3, 1, 2};
            // build format name array
            String[] formatName = new String[formatValue.length];
            // if find the same format, then set selected position
            int selectedIndex = 0;
            // The codes are listed in a fixed order that sets the row order; getHourFormat is read
            // on each pass and compared with each code, and each row previews the same sample
            // through DurationFormatter.
            for (int i = 0, size = formatValue.length; i < size; i++) {
                int format = formatValue[i];
                if (format == prefStore.getHourFormat()) {
                    selectedIndex = i;
                }
                formatName[i] = DurationFormatter.format(resources, 225, format);
            }
            SingleChoiceDialog dialog = new SingleChoiceDialog(host, formatName, selectedIndex);
            dialog.setTitleResource(R.string.prefTitleHour);
            // The listener gets the code array so the chosen row maps back to its code rather than
            // its position.
            dialog.resultListener = new HourFormatListener(this, formatValue);
            dialog.show();
        }
        return super.onPreferenceClick(preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // For keys not on this screen findPreference may return null, which matches neither branch.
        Preference preference = findPreference(s);
        // set display format time
        if (preference == timeFormatPref) {
            timeFormatPref.setSummary(DateFormatter.formatTime(nowMillis, prefStore.getTimeFormat()));
        } else if (preference == newHourFormatPref) {
            newHourFormatPref.setSummary(
                    DurationFormatter.format(resources, 225, prefStore.getHourFormat()));
        } else if ("prefFirstDayOfWeek".equals(s)) {
            // as in the Time tab: the week rule first, then the month widgets
            updateFiscalPeriod();
            qx.F(host);
        }
    }
}
