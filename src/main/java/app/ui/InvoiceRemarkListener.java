/*
 * Saves the text confirmed in a ConfirmDialog as the invoice remark preference. It shows the text
 * as the preference summary, reading it back from shared preferences with an empty default.
 */
package app.ui;

import app.dialog.ConfirmDialog;

public final class InvoiceRemarkListener implements ConfirmDialog.ResultListener {
    public final InvoiceSettingsFragment settings;
    public InvoiceRemarkListener(InvoiceSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onResult(Object newValue) {
        settings.prefHelper.putString("prefInvoiceRemark", (String) newValue);
        settings.invoiceRemarkPref.setSummary(settings.prefHelper.sharedPreferences.getString("prefInvoiceRemark", ""));
    }
}
