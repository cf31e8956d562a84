/*
 * Prompts for a single day number, prefilled with the given text, and hands the accepted text back
 * through the inherited result listener. The dialog dismisses itself only after the value passes
 * validation.
 */
package app.dialog2;

import app.dialog.ConfirmDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dormevo.time.R;
import android.content.Context;

import app.format.NumberFormatUtils;

public final class IntegerEditDialog extends ConfirmDialog {

    public final EditText valueEdit;

    public IntegerEditDialog(Context activity, String value) {
        super(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_integer_edit, null);
        builder.setTitle(R.string.prefStartMonthTitle);
        // custom content view of the dialog
        builder.a.r = layout;
        builder.setPositiveButton(R.string.btnSave);
        builder.setNegativeButton(R.string.btnCancel);
        dialog = builder.a();

        valueEdit = layout.findViewById(R.id.etValue);
        valueEdit.setSelectAllOnFocus(true);
        valueEdit.setText(value);
    }

    @Override
    public final void onConfirm() {
        // Parsed values of 0 or above 31 show errorStartMonth and keep the dialog open; for
        // example, "32" is refused and "15" is accepted.
        int month = NumberFormatUtils.parseIntOrZero(valueEdit.getText().toString());
        if (month == 0 || month > 31) {
            valueEdit.setError(resources.getString(R.string.errorStartMonth));
        } else {
            // The listener receives the raw text, not the parsed number, so "07" is passed on as
            // "07".
            resultListener.onResult(valueEdit.getText().toString());
            dialog.dismiss();
        }

    }
}
