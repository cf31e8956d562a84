package k4;

import com.dormevo.time.view.SettingInvoiceFragment;

import app.dialog.ConfirmDialog;

/**
 * Stores the invoice note entered in the settings dialog and shows it as the summary.
 */
public final class InvoiceNoteListener implements ConfirmDialog.ResultListener {

    public final SettingInvoiceFragment fragment;

    public InvoiceNoteListener(SettingInvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.settingsStore.putString("prefInvoiceRemark", (String) result);
        fragment.remarkPref.setSummary(fragment.settingsStore.prefs.getString("prefInvoiceRemark", ""));
    }
}
