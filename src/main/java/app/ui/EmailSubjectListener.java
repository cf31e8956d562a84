/*
 * Saves the text confirmed in a ConfirmDialog as the invoice e-mail subject preference. It then
 * refreshes the summary from prefHelper.getInvoiceEmailSubject, so the summary shows what the
 * helper reads back.
 */
package app.ui;

import app.dialog.ConfirmDialog;

public final class EmailSubjectListener implements ConfirmDialog.ResultListener {
    public final InvoiceSettingsFragment settings;
    public EmailSubjectListener(InvoiceSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onResult(Object newValue) {
        // newValue must be a String, or the cast throws ClassCastException.
        settings.prefHelper.putString("prefSubjectEmailInvoice", (String) newValue);
        settings.subjectEmailPref.setSummary(settings.prefHelper.getInvoiceEmailSubject());
    }
}
