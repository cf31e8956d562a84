package dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormevo.time.WorkTimeAddActivity;

import app.util.DurationFormatter;

/**
 * Text fields of a screen, by kind: 4 is the break minutes field of WorkTimeAddActivity, whose
 * value is taken into the entry and the working hours worked out again.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final WorkTimeAddActivity activity;

    public TextChangeWatcher(int kind, WorkTimeAddActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.time.setBreaks(DurationFormatter.parseBreaks(activity.breakEdit.getText().toString()));
        activity.updateWorkingHours();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
