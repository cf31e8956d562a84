package com.dormevo.time.view;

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

import t4.SingleChoiceDialog;

import app.currency.CurrencyFormatter;

/**
 * Preferences screen for amount, date, time and hour display formats, each shown as a sample
 * value.
 */
public class SettingPreferenceFragment extends SettingAbstractFragment {

    public Preference useDefaultPref;
    public Preference amountFormatPref;
    public Preference dateFormatPref;
    public Preference timeFormatPref;
    public Preference newHourFormatPref;
    public long nowMillis;
    public String dateFormatPattern;
    public String localDateFormatPattern;

    @Override
    public void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        // One fixed instant for all date and time samples, so the summary and dialog rows agree.
        nowMillis = AppUtils.getDeadlineMillis();
        dateFormatPattern = prefStore.getDatePattern();
        localDateFormatPattern = StringHelper.localize(resources, dateFormatPattern);
    }

    @Override
    public void P() {
        super.P();
        CurrencyFormatter currencyFormatter = new CurrencyFormatter(host);
        // 1234.56 gives a sample that shows both grouping and decimals.
        amountFormatPref.B(currencyFormatter.format(1234.56));
        // Shows the pattern and its localized variant side by side, joined by ", ".
        String sampleDate = DateFormatter.format(nowMillis, dateFormatPattern) + ", " +
                DateFormatter.format(nowMillis, localDateFormatPattern);
        dateFormatPref.B(sampleDate);

        timeFormatPref.B(DateFormatter.formatTime(nowMillis, prefStore.getTimeFormat()));
        newHourFormatPref.B(
                DurationFormatter.format(resources, 225, prefStore.getHourFormat()));
    }

    @Override
    public void e0(String rootKey, Bundle savedInstanceState) {
        f0(R.xml.preference_setting_preference, rootKey);
        super.e0(rootKey, savedInstanceState);

        useDefaultPref = d("prefUseDefault");
        useDefaultPref.e = this;
        amountFormatPref = d("prefAmountFormat");
        amountFormatPref.e = this;
        dateFormatPref = d("prefDateFormat");
        dateFormatPref.e = this;
        timeFormatPref = d("prefTimeFormat");
        // timeFormatPref gets no click handler here; only its summary is refreshed, in
        // onSharedPreferenceChanged.
        newHourFormatPref = d("prefNewHourFormat");
        newHourFormatPref.e = this;
    }

    @Override
    public void i(Preference preference) {
        if (preference == useDefaultPref) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(host, SettingDefaultValueActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            host.startActivity(intent);
        } else if (preference == amountFormatPref) {
            Intent intent = new Intent(host, CurrencyFormatActivity.class);
            d0(intent);
        } else if (preference == dateFormatPref) {
            // set format value and default value
            String[] formatValue = resources.getStringArray(R.array.dateFormatValues);
            // build format name array
            String[] formatName = new String[formatValue.length];
            // if find the same format, then set selected position
            int selectedIndex = 0;
            // With no match, the first row stays selected; the listener receives formatValue, so
            // the dialog rows and saved values share indices.
            for (int i = 0, size = formatValue.length; i < size; i++) {
                String format = formatValue[i];
                if (format.equals(dateFormatPattern)) {
                    selectedIndex = i;
                }
                formatName[i] = DateFormatter.format(nowMillis, format);
            }
            SingleChoiceDialog dialog = new SingleChoiceDialog(host, formatName, selectedIndex);
            dialog.setTitle(R.string.prefDialogTitleDate);
            dialog.listener = new DateFormatPrefListener(this, formatValue);
            dialog.show();
        } else if (preference == newHourFormatPref) {
            // set format value and default value
            int[] formatValue = {0, 3, 1, 2};
            // build format name array
            String[] formatName = new String[formatValue.length];
            // if find the same format, then set selected position
            int selectedIndex = 0;
            for (int i = 0, size = formatValue.length; i < size; i++) {
                int format = formatValue[i];
                if (format == prefStore.getHourFormat()) {
                    selectedIndex = i;
                }
                // The same sample value 225 is used as in the summary, so the rows look like what
                // will be shown.
                formatName[i] = DurationFormatter.format(resources, 225, format);
            }
            SingleChoiceDialog dialog = new SingleChoiceDialog(host, formatName, selectedIndex);
            dialog.setTitle(R.string.prefTitleHour);
            dialog.listener = new HourFormatListener(this, formatValue);
            dialog.show();
        }
        super.i(preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // For keys not on this screen d may return null, which matches neither branch.
        Preference preference = d(s);
        // set display format time
        if (preference == timeFormatPref) {
            timeFormatPref.B(DateFormatter.formatTime(nowMillis, prefStore.getTimeFormat()));
        } else if (preference == newHourFormatPref) {
            newHourFormatPref.B(
                    DurationFormatter.format(resources, 225, prefStore.getHourFormat()));
        }
    }
}
