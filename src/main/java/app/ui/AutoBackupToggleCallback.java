/*
 * Value callback that ignores the value it gets and sets the tax preference summary to the enable
 * or disable string, based on settingsStore.isTaxEnabled() at the moment it runs.
 */
package app.ui;

import com.dormevo.time.R;
import com.dormevo.time.view.SettingInvoiceFragment;

import dialogs.EntityDialog;

public final class AutoBackupToggleCallback implements EntityDialog.ValueCallback {
    public final SettingInvoiceFragment fragment;

    public AutoBackupToggleCallback(SettingInvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object value) {
        SettingInvoiceFragment fragment = this.fragment;
        if (fragment.settingsStore.isTaxEnabled()) {
            fragment.taxPref.setSummary(fragment.getString(R.string.enable));
            return;
        }
        fragment.taxPref.setSummary(fragment.getString(R.string.disable));
    }
}
