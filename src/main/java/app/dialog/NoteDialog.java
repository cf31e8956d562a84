/*
 * Edits a note in a text field capped at maxLength characters and hands the text, which may be
 * empty, to the result listener on confirm.
 */
package app.dialog;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dormevo.time.R;

import android.content.Context;
import app.ui.AlertDialogBuilder;

public final class NoteDialog extends ConfirmDialog {
    public final EditText noteInput;

    public NoteDialog(Context ctx, int maxLength, String notes) {
        super(ctx);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_notes, (ViewGroup) null, false);
        this.noteInput = (EditText) view.findViewById(R.id.etNote);
        this.noteInput.setText(notes);
        this.noteInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        AlertDialogBuilder builder = this.builder;
        // Unlike the other input dialogs, this one sets its own title.
        builder.setTitle(R.string.lbNote);
        builder.params.r = view;
        builder.setPositiveButton(R.string.btnConfirm);
        builder.setNegativeButton(R.string.btnCancel);
        this.dialog = builder.create();
    }

    @Override
    public final void onConfirm() {
        // The text is read before the listener check, so an empty note is passed on as "".
        String notes = this.noteInput.getText().toString();
        if (this.resultListener != null) {
            // Without a listener the confirm click neither reports nor closes the dialog.
            this.resultListener.onResult(notes);
            dismiss();
        }
    }
}
