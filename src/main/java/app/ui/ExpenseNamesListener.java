/*
 * Applies a semicolon-separated list of expense names, chosen in a ConfirmDialog, to the
 * FilterFragment's filter and its label.
 */
package app.ui;

import android.text.TextUtils;

import app.dialog.ConfirmDialog;
import com.dormevo.time.R;

public final class ExpenseNamesListener implements ConfirmDialog.ResultListener {
    public final FilterFragment settings;
    public ExpenseNamesListener(FilterFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onResult(Object newValue) {
        String expenseNames = (String) newValue;
        // Null or empty means no restriction: the label shows the "all" string and the filter gets
        // an empty string, so null is never stored. Otherwise the label only swaps separators for
        // reading, e.g. "Fuel;Meals" shows as "Fuel, Meals", while the filter keeps the raw
        // semicolon form.
        if (TextUtils.isEmpty(expenseNames)) {
            settings.expenseText.setText(R.string.all);
            settings.filter.setExpenseNames("");
        } else {
            settings.expenseText.setText(expenseNames.replace(";", ", "));
            settings.filter.setExpenseNames(expenseNames);
        }
    }
}
