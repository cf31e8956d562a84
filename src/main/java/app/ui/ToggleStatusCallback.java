package app.ui;

import app.dialog.ConfirmDialog;
import com.dormevo.time.R;

public final class ToggleStatusCallback implements ConfirmDialog.ResultListener {

    public final InvoiceSettingsFragment holder;

    public ToggleStatusCallback(InvoiceSettingsFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(Object result) {
        // The result value is ignored. The summary shows the tax setting as stored at this moment.
        if (holder.settings.isTaxEnabled()) {
            holder.taxPref.v(holder.getString(R.string.enable));
        } else {
            holder.taxPref.v(holder.getString(R.string.disable));
        }
    }
}
