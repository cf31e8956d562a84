package k4;

import com.dormevo.time.view.SettingInvoiceFragment;

import java.util.HashSet;
import java.util.Set;

import app.dialog.ConfirmDialog;
import app.util.ArrayUtils;

/**
 * Stores the invoice data fields ticked in the settings dialog and lists them as the summary.
 */
public final class InvoiceDataListener implements ConfirmDialog.ResultListener {

    public final SettingInvoiceFragment fragment;

    public InvoiceDataListener(SettingInvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // The checked flags follow the order of invoiceDataValues.
        boolean[] checked = (boolean[]) result;
        Set<String> values = new HashSet<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                values.add(fragment.invoiceDataValues[i]);
            }
        }
        fragment.settingsStore.prefs.edit().putStringSet("prefInvoiceData", values).commit();
        fragment.invoiceDataPref.setSummary(ArrayUtils.joinSelectedNames(fragment.invoiceDataNames,
                fragment.invoiceDataValues, fragment.settingsStore.getInvoiceData()));
    }
}
