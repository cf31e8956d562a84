/*
 * Saves the text confirmed in a ConfirmDialog as the invoice payment detail preference. It shows
 * the text as the preference summary, reading it back from shared preferences with an empty
 * default.
 */
package app.ui;

import app.dialog.ConfirmDialog;

public final class PaymentDetailListener implements ConfirmDialog.ResultListener {
    public final InvoiceSettingsFragment settings;
    public PaymentDetailListener(InvoiceSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onResult(Object newValue) {
        settings.prefHelper.putString("prefInvoicePaymentDetail", (String) newValue);
        settings.paymentDetailPref.setSummary(settings.prefHelper.sharedPreferences.getString("prefInvoicePaymentDetail", ""));
    }
}
