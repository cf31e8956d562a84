/*
 * Reads the tax flag from the settings store when the confirm dialog reports, not from the dialog
 * itself, and writes the matching enable or disable text into the tax preference's summary.
 */
package k4;

import com.dormevo.time.R;
import com.dormevo.time.view.SettingInvoiceFragment;

import app.ui.ConfirmDialog;

/**
 * After the tax dialog is confirmed, shows whether tax is now on.
 */
public final class TaxListener implements ConfirmDialog.OnConfirmListener {

    public final SettingInvoiceFragment fragment;

    public TaxListener(SettingInvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // The summary follows the store, so the dialog must save its choice before it calls
        // onConfirm, or the old state is shown.
        if (fragment.settingsStore.isTaxEnabled()) {
            fragment.taxPref.setSummary(fragment.getString(R.string.enable));
        } else {
            fragment.taxPref.setSummary(fragment.getString(R.string.disable));
        }
    }
}
