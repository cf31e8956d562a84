/*
 * After a dialog closes, sets the tax preference summary to the enable or disable text, according
 * to the tax flag currently stored in preferences.
 */
package app.ui;

import dialogs.ResultDialog;
import com.dormevo.time.R;

public final class ToggleStatusCallback implements ResultDialog.ResultCallback<Void> {

    public final InvoiceSettingsFragment holder;

    public ToggleStatusCallback(InvoiceSettingsFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(Void result) {
        if (holder.prefHelper.isTaxEnabled()) {
            holder.taxPref.setSummary(holder.getString(R.string.enable));
        } else {
            holder.taxPref.setSummary(holder.getString(R.string.disable));
        }
    }
}
