/*
 * Builds the invoice settings screen from preference_setting_invoice and opens a dialog or
 * activity for each entry it handles. Remark and payment detail open note dialogs, tax opens a tax
 * dialog, invoice data opens a multi-choice dialog and date format opens a single-choice dialog;
 * results go to listener objects that receive this fragment. onActivityCreated prepares the name
 * and value arrays, the sample instant and the date patterns that onResume and the dialogs read.
 * onResume rewrites the summaries from stored settings each time the screen returns.
 */
package com.dormevo.time.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;

import ads.util.AppUtils;
import app.format.DateFormatter;
import app.util.ArrayUtils;

import com.dormevo.time.CompanyListActivity;
import com.dormevo.time.InvoiceRenameFieldActivity;
import com.dormevo.time.R;
import com.dormevo.time.SettingEmailMessageActivity;

import java.util.Set;

import k4.DateFormatListener;
import k4.InvoiceDataListener;
import k4.InvoiceNoteListener;
import app.dialog.NoteDialog;
import k4.PaymentDetailListener;
import app.ui.TaxSettingDialog;
import k4.TaxListener;

import text.StringHelper;

import app.dialog.MultiChoiceDialog;
import app.dialog.SingleChoiceDialog;

public class SettingInvoiceFragment extends SettingAbstractFragment {

    public Preference remarkPref;
    public Preference paymentDetailPref;
    public Preference companyPref;
    public Preference renameFieldPref;
    public Preference taxPref;
    public Preference emailMessagePref;
    public Preference invoiceDataPref;
    public Preference dateFormatPref;
    public String datePattern;
    public String localDatePattern;
    /**
     * Parallel arrays: names[i] labels values[i], and both the summary join and the multi-choice
     * dialog depend on this order.
     */
    public String[] invoiceDataNames;
    public String[] invoiceDataValues;
    public String selectedDateFormat;
    /**
     * Read once from AppUtils.getDeadlineMillis so every date preview on this screen formats the
     * same instant.
     */
    public long nowMillis;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        invoiceDataNames = resources.getStringArray(R.array.invoiceDataName);
        invoiceDataValues = resources.getStringArray(R.array.invoiceDataValue);
        nowMillis = AppUtils.getDeadlineMillis();
        datePattern = prefStore.getDatePattern();
        // Localized variant of the date pattern, offered as its own row in the date format dialog.
        localDatePattern = StringHelper.localize(resources, datePattern);
        // Resolves the stored position, 0 when none is stored, against datePattern into the
        // invoice date pattern; it sets the dialog's preselected row and the summary sample.
        selectedDateFormat = settingsStore.getDateFormat(
                settingsStore.prefs.getInt("prefDateFormatInvoicePosition", 0), datePattern);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lists the names whose values are in the stored invoice data set.
        invoiceDataPref.setSummary(ArrayUtils.joinSelectedNames(invoiceDataNames, invoiceDataValues,
                settingsStore.getInvoiceData()));

        if (!settingsStore.isTaxEnabled()) {
            taxPref.setSummary(getString(R.string.disable));
        } else {
            taxPref.setSummary(getString(R.string.enable));
        }
        // Stored texts are shown as summaries, empty when nothing is stored.
        String remark = settingsStore.prefs.getString("prefInvoiceRemark", "");
        remarkPref.setSummary(remark);
        String paymentDetail = settingsStore.prefs.getString("prefInvoicePaymentDetail", "");
        paymentDetailPref.setSummary(paymentDetail);
        String sample = DateFormatter.format(nowMillis, selectedDateFormat);
        dateFormatPref.setSummary(sample);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_setting_invoice, rootKey);
        super.onCreatePreferences(savedInstanceState, rootKey);
        companyPref = findPreference("prefCompany");
        companyPref.setOnPreferenceClickListener(this);
        remarkPref = findPreference("prefInvoiceRemark");
        remarkPref.setOnPreferenceClickListener(this);
        paymentDetailPref = findPreference("prefInvoicePaymentDetail");
        paymentDetailPref.setOnPreferenceClickListener(this);
        emailMessagePref = findPreference("prefEmailMessage");
        emailMessagePref.setOnPreferenceClickListener(this);
        taxPref = findPreference("prefTax");
        taxPref.setOnPreferenceClickListener(this);
        invoiceDataPref = findPreference("prefInvoiceData");
        invoiceDataPref.setOnPreferenceClickListener(this);
        renameFieldPref = findPreference("prefInvoiceRenameField");
        renameFieldPref.setOnPreferenceClickListener(this);
        dateFormatPref = findPreference("prefDateFormatInvoice");
        dateFormatPref.setOnPreferenceClickListener(this);
        // Removed from the screen after binding, but their fields stay set, so onResume can still
        // write their summaries.
        preferenceScreen.removePreference(dateFormatPref);
        preferenceScreen.removePreference(invoiceDataPref);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == companyPref) {
            Intent intent = new Intent(host, CompanyListActivity.class);
            startActivity(intent);
        } else if (preference == remarkPref) {
            String remark = settingsStore.prefs.getString("prefInvoiceRemark", "");
            // The note dialog is limited by the note_length integer resource and opens with the
            // stored remark.
            NoteDialog dialog = new NoteDialog(host, resources.getInteger(R.integer.note_length), remark);
            dialog.setTitleResource(R.string.prefInvoiceNoteTitle);
            dialog.resultListener = new InvoiceNoteListener(this);
            dialog.show();
        } else if (preference == paymentDetailPref) {
            String paymentDetail = settingsStore.prefs
                    .getString("prefInvoicePaymentDetail", "");
            NoteDialog dialog = new NoteDialog(host, resources.getInteger(R.integer.note_length), paymentDetail);
            dialog.setTitleResource(R.string.prefInvoicePaymentDetailTitle);
            dialog.resultListener = new PaymentDetailListener(this);
            dialog.show();
        } else if (preference == renameFieldPref) {
            Intent intent = new Intent(host, InvoiceRenameFieldActivity.class);
            startActivity(intent);
        } else if (preference == emailMessagePref) {
            Intent intent = new Intent(host, SettingEmailMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
        } else if (preference == taxPref) {
            TaxSettingDialog taxDialog = new TaxSettingDialog(host);
            taxDialog.setTitle(R.string.tax);
            taxDialog.onConfirmListener = new TaxListener(this);
            taxDialog.show();
        } else if (preference == invoiceDataPref) {
            Set<String> defaultInvoiceData = settingsStore.getInvoiceData();
            // Flags are built in the order of invoiceDataValues, so the R.array.invoiceDataName
            // labels shown by the dialog must list the same items in the same order.
            int size = this.invoiceDataValues.length;
            boolean[] value = new boolean[size];
            for (int i = 0; i < size; i++) {
                if (defaultInvoiceData.contains(this.invoiceDataValues[i])) {
                    value[i] = true;
                }
            }
            MultiChoiceDialog dialog = new MultiChoiceDialog(host, R.array.invoiceDataName, value);
            dialog.setTitleResource(R.string.dialogInvoiceDataTitle);
            dialog.resultListener = new InvoiceDataListener(this);
            dialog.show();
        } else if (preference == dateFormatPref) {
            // set format value and default value
            String[] formatValue = {datePattern, localDatePattern, "dd",
                    datePattern + " " + "E", localDatePattern + " " + "E", "dd" + " " + "E"};
            // build format name array
            String[] formatName = new String[formatValue.length];
            // if find the same format, then set selected position
            int selectedIndex = 0;
            // Each row label is the sample instant formatted with that pattern; the last match
            // wins and 0 stays when none matches, e.g. if localize returns datePattern unchanged,
            // rows 0 and 1 both match and row 1 is preselected, while a selection of datePattern
            // plus " E" gives row 3.
            for (int i = 0, size = formatValue.length; i < size; i++) {
                String format = formatValue[i];
                if (format.equals(selectedDateFormat)) {
                    selectedIndex = i;
                }
                formatName[i] = DateFormatter.format(nowMillis, format);
            }
            SingleChoiceDialog dialog = new SingleChoiceDialog(host, formatName, selectedIndex);
            dialog.setTitleResource(R.string.prefDateFormatInvoice);
            // The listener receives formatValue so the chosen row maps back to a pattern.
            dialog.resultListener = new DateFormatListener(this, formatValue);
            dialog.show();
        }
        return super.onPreferenceClick(preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

    }

}
