package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dormevo.time.R;

import dialogs.EntityDialog;

/**
 * Edits a free-text note (break note, mileage note, remark of an entry) and hands the text to the
 * callback. Callers set their own title over the default one.
 */
public final class NoteDialog extends EntityDialog<String> {

    public final EditText noteInput;

    public NoteDialog(Context context, String notes) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notes, null, false);
        this.noteInput = view.findViewById(R.id.etNote);
        this.noteInput.setText(notes);
        builder.setTitle(R.string.lbNote);
        builder.params.r = view;
        builder.setPositiveButton(R.string.btnConfirm, null);
        builder.setNegativeButton(R.string.btnCancel);
        dialog = builder.create();
    }

    @Override
    public final void onConfirm() {
        // Empty text is passed on too, so a note can be cleared; without a callback the dialog
        // stays open.
        String notes = this.noteInput.getText().toString();
        if (this.callback != null) {
            this.callback.onResult(notes);
            dismiss();
        }
    }
}
