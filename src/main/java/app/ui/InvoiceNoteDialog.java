/*
 * Dialog that edits a note in one text field. The field is prefilled with the given string, and on
 * confirm the entered text is handed to the callback.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dormevo.time.R;
import com.google.android.material.textfield.TextInputLayout;

import dialogs.EntityDialog;

public final class InvoiceNoteDialog extends EntityDialog<String> {

    public final EditText noteInput;

    public InvoiceNoteDialog(Context context, String str) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invoice_notes, null, false);
        TextInputLayout noteLayout = view.findViewById(R.id.layoutNote);
        // The helper text is made by inserting the limitHtmlTag string into the
        // hintSupportLimitHtmlTag format.
        noteLayout.setHelperText(String.format(resources.getString(R.string.hintSupportLimitHtmlTag), resources.getString(R.string.limitHtmlTag)));

        this.noteInput = view.findViewById(R.id.etNote);
        // A null str leaves the field empty.
        this.noteInput.setText(str);
        builder.setTitle(R.string.lbNote);
        builder.params.r = view;
        builder.setPositiveButton(R.string.btnConfirm, null);
        builder.c(null);
        dialog = builder.create();
    }

    @Override
    public final void onConfirm() {
        String note = this.noteInput.getText().toString();
        // Without a callback the dialog stays open and the typed text is dropped.
        if (this.callback != null) {
            this.callback.onResult(note);
            dismiss();
        }
    }
}
