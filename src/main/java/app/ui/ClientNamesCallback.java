/*
 * Applies the client names chosen in a dialog to the export screen. It sets the client button
 * label and the filter shared on ExportDataFragment. It then rebuilds the where clause from that
 * filter and the fragment's date range, and reloads times through the activity's time manager.
 */
package app.ui;

import android.text.TextUtils;

import app.dialog.ConfirmDialog;
import app.export.ReportUtils;
import com.dormevo.time.R;

/**
 * Read client names from dialog and build dynamic where clause.
 */
public final class ClientNamesCallback implements ConfirmDialog.ResultListener {

    public final ExportDataFragment holder;

    public ClientNamesCallback(ExportDataFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(Object values) {
        String clientNames = (String) values;
        // An empty or null result clears the client filter and restores the default label.
        if (TextUtils.isEmpty(clientNames)) {
            holder.clientButton.setText(R.string.projectClient);
            holder.filter.setClientNames("");
        } else {
            // Names arrive separated by semicolons. For example, "A;B" is shown as "A, B" but
            // stored unchanged in the filter.
            holder.clientButton.setText(clientNames.replace(";", ", "));
            holder.filter.setClientNames(clientNames);
        }
        String condition = ReportUtils.buildFilterWhereClause(holder.filter, holder.fromDate, holder.toDate);
        holder.activity.timeManager.loadTimes(condition, null);

    }
}
