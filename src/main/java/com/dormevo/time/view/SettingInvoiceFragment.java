package com.dormevo.time.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;

import ads.util.AppUtils;
import app.format.DateFormatter;
import ads.util.WeekParser;

import com.dormevo.time.CompanyListActivity;
import com.dormevo.time.InvoiceRenameFieldActivity;
import com.dormevo.time.R;
import com.dormevo.time.SettingEmailMessageActivity;

import java.util.Set;

import k4.DateFormatListener;
import k4.InvoiceDataListener;
import k4.InvoiceNoteListener;
import k4.NoteDialog;
import k4.PaymentDetailListener;
import k4.TaxDialog;
import k4.TaxListener;

import text.StringHelper;

import t4.MultiChoiceDialog;
import t4.SingleChoiceDialog;

/**
 * Invoice settings screen: each entry opens a dialog or activity, and summaries show current
 * values with sample output.
 */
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
    public String[] invoiceDataNames;
    public String[] invoiceDataValues;
    public String selectedDateFormat;
    public long nowMillis;

    @Override
    public void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        invoiceDataNames = resources.getStringArray(R.array.invoiceDataName);
        invoiceDataValues = resources.getStringArray(R.array.invoiceDataValue);
        // Captured once so every date sample on this screen formats the same instant.
        nowMillis = AppUtils.getDeadlineMillis();
        datePattern = prefStore.getDatePattern();
        localDatePattern = StringHelper.localize(resources, datePattern);
        // Stored position defaults to 0 when nothing has been saved.
        selectedDateFormat = settingsStore.getDateFormat(
                settingsStore.prefs.getInt("prefDateFormatInvoicePosition", 0), datePattern);
    }

    @Override
    public void P() {
        super.P();
        // Names and values are parallel arrays; the summary relies on their matching order.
        invoiceDataPref.B(WeekParser.summarize(invoiceDataNames, invoiceDataValues,
                settingsStore.getInvoiceData()));

        if (!settingsStore.isTaxEnabled()) {
            taxPref.B(x(R.string.disable));
        } else {
            taxPref.B(x(R.string.enable));
        }
        String remark = settingsStore.prefs.getString("prefInvoiceRemark", "");
        remarkPref.B(remark);
        String paymentDetail = settingsStore.prefs.getString("prefInvoicePaymentDetail", "");
        paymentDetailPref.B(paymentDetail);
        String sample = DateFormatter.format(nowMillis, selectedDateFormat);
        dateFormatPref.B(sample);
    }

    @Override
    public void e0(String rootKey, Bundle savedInstanceState) {
        f0(R.xml.preference_setting_invoice, rootKey);
        super.e0(rootKey, savedInstanceState);
        companyPref = d("prefCompany");
        companyPref.e = this;
        remarkPref = d("prefInvoiceRemark");
        remarkPref.e = this;
        paymentDetailPref = d("prefInvoicePaymentDetail");
        paymentDetailPref.e = this;
        emailMessagePref = d("prefEmailMessage");
        emailMessagePref.e = this;
        taxPref = d("prefTax");
        taxPref.e = this;
        invoiceDataPref = d("prefInvoiceData");
        invoiceDataPref.e = this;
        renameFieldPref = d("prefInvoiceRenameField");
        renameFieldPref.e = this;
        dateFormatPref = d("prefDateFormatInvoice");
        dateFormatPref.e = this;
        preferenceScreen.I(dateFormatPref);
        preferenceScreen.I(invoiceDataPref);
    }

    @Override
    public void i(Preference preference) {
        if (preference == companyPref) {
            Intent intent = new Intent(host, CompanyListActivity.class);
            d0(intent);
        } else if (preference == remarkPref) {
            String remark = settingsStore.prefs.getString("prefInvoiceRemark", "");
            NoteDialog dialog = new NoteDialog(host, remark);
            dialog.setTitle(R.string.prefInvoiceNoteTitle);
            dialog.listener = new InvoiceNoteListener(this);
            dialog.show();
        } else if (preference == paymentDetailPref) {
            String paymentDetail = settingsStore.prefs
                    .getString("prefInvoicePaymentDetail", "");
            NoteDialog dialog = new NoteDialog(host, paymentDetail);
            dialog.setTitle(R.string.prefInvoicePaymentDetailTitle);
            dialog.listener = new PaymentDetailListener(this);
            dialog.show();
        } else if (preference == renameFieldPref) {
            Intent intent = new Intent(host, InvoiceRenameFieldActivity.class);
            d0(intent);
        } else if (preference == emailMessagePref) {
            Intent intent = new Intent(host, SettingEmailMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.startActivity(intent);
        } else if (preference == taxPref) {
            TaxDialog taxDialog = new TaxDialog(host);
            taxDialog.setTitle(R.string.tax);
            taxDialog.listener = new TaxListener(this);
            taxDialog.show();
        } else if (preference == invoiceDataPref) {
            Set<String> defaultInvoiceData = settingsStore.getInvoiceData();
            // Checkbox states follow invoiceDataValues, while the dialog labels come from
            // R.array.invoiceDataName, so both arrays need the same length and order.
            int size = this.invoiceDataValues.length;
            boolean[] value = new boolean[size];
            for (int i = 0; i < size; i++) {
                if (defaultInvoiceData.contains(this.invoiceDataValues[i])) {
                    value[i] = true;
                }
            }
            MultiChoiceDialog dialog = new MultiChoiceDialog(host, R.array.invoiceDataName, value);
            dialog.setTitle(R.string.dialogInvoiceDataTitle);
            dialog.listener = new InvoiceDataListener(this);
            dialog.show();
        } else if (preference == dateFormatPref) {
            // set format value and default value
            String[] formatValue = {datePattern, localDatePattern, "dd",
                    datePattern + " " + "E", localDatePattern + " " + "E", "dd" + " " + "E"};
            // build format name array
            String[] formatName = new String[formatValue.length];
            // if find the same format, then set selected position
            int selectedIndex = 0;
            // No break: if two patterns are equal, the later index wins, and with no match the
            // first entry stays selected.
            for (int i = 0, size = formatValue.length; i < size; i++) {
                String format = formatValue[i];
                if (format.equals(selectedDateFormat)) {
                    selectedIndex = i;
                }
                formatName[i] = DateFormatter.format(nowMillis, format);
            }
            SingleChoiceDialog dialog = new SingleChoiceDialog(host, formatName, selectedIndex);
            dialog.setTitle(R.string.prefDateFormatInvoice);
            dialog.listener = new DateFormatListener(this, formatValue);
            dialog.show();
        }
        super.i(preference);
    }

    /**
     * This screen takes no action when a preference changes.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

    }

}
