/*
 * Prompts for one non-empty value, prefilled and fully selected, limited by the normal_length
 * integer resource and by FileNameFilter. On confirm, empty text shows errorEmpty on the field and
 * keeps the dialog open; otherwise the text goes to the result listener.
 */
package app.dialog;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dormevo.time.R;

import android.content.Context;
import app.core.filter.FileNameFilter;
import app.ui.AlertDialogBuilder;

public final class TextInputDialog extends ConfirmDialog {
    public final EditText input;

    public TextInputDialog(Context ctx, String text) {
		super(ctx);
        int maxLength = ctx.getResources().getInteger(R.integer.normal_length);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_edittext, null, false);
        this.input = (EditText) view.findViewById(R.id.etValue);
        this.input.setText(text);
        this.input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength), new FileNameFilter() });
        // Focusing selects the prefilled text, so typing replaces it.
        this.input.setSelectAllOnFocus(true);
		AlertDialogBuilder alertBuilder = (AlertDialogBuilder) this.builder;
		alertBuilder.params.r = view;
		alertBuilder.setPositiveButton(R.string.btnConfirm);
		alertBuilder.setNegativeButton(R.string.btnCancel);
		this.dialog = this.builder.create();
	}

    @Override
    public final void onConfirm() {
        EditText input = this.input;
        String value = input.getText().toString();
        // TextUtils.isEmpty rejects only zero-length text, so a value made of spaces passes.
        if (!TextUtils.isEmpty(value)) {
            if (this.resultListener != null) {
                this.resultListener.onResult(value);
                // With no listener, a valid value leaves the dialog open.
                this.dismiss();
            }
        } else {
            input.setError(this.resources.getString(R.string.errorEmpty));
        }
	}
}
