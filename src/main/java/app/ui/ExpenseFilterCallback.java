/*
 * Applies the expense names chosen in a dialog to the filter list screen: the raw value goes into
 * the filter and a readable form into expenseText.
 */
package app.ui;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.FilterListFragment;

import app.dialog.ConfirmDialog;

public final class ExpenseFilterCallback implements ConfirmDialog.ResultListener {
    public final FilterListFragment fragment;

    public ExpenseFilterCallback(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object value) {
        String s = (String) value;
        // Null or empty means no restriction, so the label shows the all string and "" is stored;
        // otherwise "Fuel;Meals" displays as "Fuel, Meals" but is stored unchanged.
        if (TextUtils.isEmpty(s)) {
            fragment.expenseText.setText(R.string.all);
            fragment.filter.setExpenseNames("");
        } else {
            fragment.expenseText.setText(s.replace(";", ", "));
            fragment.filter.setExpenseNames(s);
        }
    }
}
