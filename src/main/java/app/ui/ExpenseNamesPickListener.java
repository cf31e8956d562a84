/*
 * Receives the expense names chosen in a ConfirmDialog, shows them on the host fragment's expense
 * button, stores them in the host's filter, and reloads the times with a where clause rebuilt from
 * that filter and the host's date range.
 */
package app.ui;

import android.text.TextUtils;

import app.dialog.ConfirmDialog;
import app.export.ReportUtils;

import com.dormevo.time.R;

// Applies the picked expense names to the export filter.
public final class ExpenseNamesPickListener implements ConfirmDialog.ResultListener {
    public final ExportDataFragment host;
    public ExpenseNamesPickListener(ExportDataFragment host) { this.host = host; }
    @Override public void onResult(Object result) {
        String expenseNames = (String) result;
        // An empty or null result means no expense restriction: the button shows the "all" text
        // and the filter gets an empty string.
        if (TextUtils.isEmpty(expenseNames)) {
            host.expenseButton.setText(R.string.all);
            host.filter.setExpenseNames("");
        } else {
            // A value such as "Fuel;Hotel" is shown as "Fuel, Hotel", while the filter keeps the
            // raw semicolon form.
            host.expenseButton.setText(expenseNames.replace(";", ", "));
            host.filter.setExpenseNames(expenseNames);
        }
        String whereClause = ReportUtils.buildFilterWhereClause(
                host.filter, host.fromDate, host.toDate);
        host.activity.timeManager.loadTimes(whereClause, null);
    }
}
