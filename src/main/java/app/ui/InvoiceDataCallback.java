/*
 * Saves the invoice data items the user ticked in a multi-choice dialog as a string set. It then
 * rebuilds the preference summary from the set that was stored.
 */
package app.ui;

import android.content.SharedPreferences;

import app.dialog.ConfirmDialog;
import app.util.ArrayUtils;

import java.util.HashSet;
import java.util.Set;

public final class InvoiceDataCallback implements ConfirmDialog.ResultListener {

    public final InvoiceSettingsFragment holder;

    public InvoiceDataCallback(InvoiceSettingsFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(Object values) {
        boolean[] checks = (boolean[]) values;
        Set<String> set = new HashSet<>();
        // Index i of checks corresponds to holder.dataValues[i]. For example, {true,false,true}
        // stores values 0 and 2.
        for (int i = 0; i < checks.length; i++) {
            if (checks[i]) {
                set.add(holder.dataValues[i]);
            }
        }
        SharedPreferences.Editor editor = holder.prefHelper.prefs.edit();
        editor.putStringSet("prefInvoiceData", set);
        editor.commit();
        // The summary is built from the set read back through prefHelper after commit, not from
        // the local set.
        holder.invoiceDataPref.setSummary(ArrayUtils.getSelectedNames(holder.dataNames, holder.dataValues, holder.prefHelper.getInvoiceData()));
    }
}
