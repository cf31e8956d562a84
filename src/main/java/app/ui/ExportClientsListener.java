/*
 * Applies a client choice from a dialog to the export screen: it updates the client label and the
 * client filter in the export data, then refreshes the fragment.
 */
package app.ui;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.ExportDataFragment;

import dialogs.EntityDialog;

public final class ExportClientsListener implements EntityDialog.ValueCallback {

    public final ExportDataFragment fragment;

    public ExportClientsListener(ExportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object obj) {
        String str = (String) obj;
        // Null or empty means no clients were chosen, so the label falls back to the generic
        // client string and the filter is cleared to "".
        if (TextUtils.isEmpty(str)) {
            this.fragment.clientView.setText(R.string.projectClient);
            this.fragment.exportData.setClientNames("");
        } else {
            // Names arrive separated by semicolons: "A;B" shows as "A, B", while the raw "A;B" is
            // stored.
            this.fragment.clientView.setText(str.replace(";", ", "));
            this.fragment.exportData.setClientNames(str);
        }
        this.fragment.refresh();
    }
}
