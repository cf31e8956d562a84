package dialog;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.ExportDataFragment;

import app.dialog.ConfirmDialog;

/**
 * Takes the expense category names picked in the export data screen (joined by ";") into its
 * filter and reloads the records.
 */
public final class ExpenseSelectListener implements ConfirmDialog.ResultListener {
    public final ExportDataFragment fragment;

    public ExpenseSelectListener(ExportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String names = (String) result;
        // No name picked clears the filter and shows "all".
        if (TextUtils.isEmpty(names)) {
            fragment.expenseButton.setText(R.string.all);
            fragment.filter.setExpenseNames("");
        } else {
            fragment.expenseButton.setText(names.replace(";", ", "));
            fragment.filter.setExpenseNames(names);
        }
        fragment.updateRecords();
    }
}
