/*
 * Prompts for two day numbers, prefilled from date1 and date2, and returns them together through
 * the inherited result listener once both pass the same range check. Confirm is the only path that
 * delivers a result.
 */
package app.dialog2;

import app.dialog.ConfirmDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dormevo.time.R;
import android.content.Context;

import app.format.NumberFormatUtils;

/**
 * A dialog to edit the two days of a semi-month period.
 */
public final class SemiMonthEditDialog extends ConfirmDialog {

    public final EditText startDateEdit;
    public final EditText endDateEdit;

    public SemiMonthEditDialog(Context activity, String date1, String date2) {
        super(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_semi_month_edit, null);

        builder.setTitle(R.string.semiMonth);
        // custom content view of the dialog
        builder.a.r = layout;
        builder.setPositiveButton(R.string.btnSave);
        builder.setNegativeButton(R.string.btnCancel);
        dialog = builder.a();

        startDateEdit = layout.findViewById(R.id.etDate1);
        endDateEdit = layout.findViewById(R.id.etDate2);
        startDateEdit.setSelectAllOnFocus(true);
        endDateEdit.setSelectAllOnFocus(true);

        startDateEdit.setText(date1);
        endDateEdit.setText(date2);
    }
    @Override
    public final void onConfirm() {

        // Both values are parsed up front, but only the first failing field is flagged, and the
        // start is checked before the end. For example, "0" and "40" flag only the start field. An
        // error set earlier on one field is not cleared when the other field is flagged.
        int date1 = NumberFormatUtils.parseIntOrZero(startDateEdit.getText().toString());
        int date2 = NumberFormatUtils.parseIntOrZero(endDateEdit.getText().toString());

        if (date1 == 0 || date1 > 31 ) {
            startDateEdit.setError(resources.getString(R.string.errorStartMonth));
        } else  if (date2 == 0 || date2 > 31 ) {
            endDateEdit.setError(resources.getString(R.string.errorStartMonth));
        }  else {
            // The result order is fixed: index 0 holds the start text and index 1 the end text,
            // both as typed rather than parsed.
            String[] results = new String[2];
            results[0] = startDateEdit.getText().toString();
            results[1] = endDateEdit.getText().toString();
            resultListener.onResult(results);
            dialog.dismiss();
        }


    }
}
