/*
 * Works like TextInputDialog but without FileNameFilter and with a caller-chosen length limit.
 * Empty text is accepted unless allowEmpty is cleared. The title argument becomes the field's
 * initial text, not a dialog title.
 */
package app.dialog;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dormevo.time.R;
import com.google.android.material.textfield.TextInputLayout;

import android.content.Context;
import app.ui.AlertDialogBuilder;

public final class ValidatedInputDialog extends ConfirmDialog {
    public final EditText input;
	/**
	 * Both constructors set this to true; only a caller setting it to false makes onConfirm reject
	 * empty text with errorEmpty.
	 */
	public boolean allowEmpty;

    public ValidatedInputDialog(Context ctx, String title) {
        // Uses the normal_length integer resource as the limit; the flag assignment after it
        // repeats what the delegated constructor already did.
        this(ctx, ctx.getResources().getInteger(R.integer.normal_length), title);
        this.allowEmpty = true;
	}

    @Override
    public final void onConfirm() {
        EditText input = this.input;
        String value = input.getText().toString();
        if (this.allowEmpty || !TextUtils.isEmpty(value)) {
            if (this.resultListener != null) {
                this.resultListener.onResult(value);
                this.dialog.dismiss();
            }
        } else {
            // The dialog stays open so the user can correct the value.
            input.setError(this.resources.getString(R.string.errorEmpty));
        }
    }

    public ValidatedInputDialog(Context ctx, int maxLength, String title) {
        super(ctx);
        this.allowEmpty = true;
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_edittext, (ViewGroup) null, false);
        TextInputLayout layoutValue = (TextInputLayout) view.findViewById(R.id.layoutValue);
        this.input = (EditText) view.findViewById(R.id.etValue);
        this.input.setText(title);
        this.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.input.setSelectAllOnFocus(true);
        AlertDialogBuilder builder = this.builder;
        builder.params.r = view;
        builder.setPositiveButton(R.string.btnConfirm);
        builder.setNegativeButton(R.string.btnCancel);
        this.dialog = builder.create();
    }

}
