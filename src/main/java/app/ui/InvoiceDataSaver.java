/*
 * Receives the result of a multi-choice dialog of invoice fields. Each true index selects the key
 * at the same index in the fragment's invoiceDataKeys. The collected keys replace the
 * prefInvoiceData string set, and the preference summary is then rebuilt from the labels, the keys
 * and the saved invoice data.
 */
package app.ui;

import ads_mobile_sdk.zx0;

import android.content.SharedPreferences;

import com.dormevo.time.view.SettingInvoiceFragment;
import dialogs.EntityDialog;

import java.util.HashSet;

public final class InvoiceDataSaver implements EntityDialog.ValueCallback<boolean[]> {
    public final SettingInvoiceFragment fragment;

    public InvoiceDataSaver(SettingInvoiceFragment t) {
        this.fragment = t;
    }

    @Override
    public void onValue(boolean[] value) {
        boolean[] newList = value;
        final HashSet<String> newValue = new HashSet<>();
        // Indexes line up with invoiceDataKeys. For example, [true, false, true] over three keys
        // stores the first and third key, and an all-false array stores an empty set.
        for (int i = 0; i < newList.length; ++i) {
            SettingInvoiceFragment t = this.fragment;
            if (newList[i]) {
                String data = t.invoiceDataKeys[i];
                newValue.add(data);
            }
        }
        SettingInvoiceFragment t = this.fragment;
        SharedPreferences.Editor editor = t.prefs.sharedPreferences.edit();
        editor.putStringSet("prefInvoiceData", newValue);
        editor.apply();
        fragment.prefInvoiceData.B(zx0.e(fragment.invoiceDataLabels, fragment.invoiceDataKeys, fragment.prefs.getInvoiceData()));
    }
}
