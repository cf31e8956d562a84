/*
 * Applies an expense choice from a dialog to the export screen: it updates the expense label and
 * the expense filter in the export data, then refreshes the fragment.
 */
package app.ui;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.ExportDataFragment;

import dialogs.EntityDialog;

public final class ExportExpensesListener implements EntityDialog.ValueCallback {

    public final ExportDataFragment fragment;

    public ExportExpensesListener(ExportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object obj) {
        String str = (String) obj;
        // Null or empty means no expenses were chosen, so the label reads "all" and the filter is
        // cleared to "".
        if (TextUtils.isEmpty(str)) {
            this.fragment.expenseView.setText(R.string.all);
            this.fragment.exportData.setExpenseNames("");
        } else {
            // Names arrive separated by semicolons: "A;B" shows as "A, B", while the raw "A;B" is
            // stored.
            this.fragment.expenseView.setText(str.replace(";", ", "));
            this.fragment.exportData.setExpenseNames(str);
        }
        this.fragment.refresh();
    }
}
