/*
 * Recomputes a batch entry's breaks and working hours on every edit of the break field.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormevo.time.WorkTimeAddBatchActivity;

import app.util.DurationFormatter;

public final class BreaksTextWatcher implements TextWatcher {

    public final WorkTimeAddBatchActivity activity;

    public BreaksTextWatcher(WorkTimeAddBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        WorkTimeAddBatchActivity activity = this.activity;
        // The whole field is parsed on each change, so the stored breaks match the current text;
        // they are stored before updateWorkingHours runs, so any recalculation that reads the Time
        // sees the new value.
        activity.time.setBreaks(DurationFormatter.parseDuration(activity.breakInput.getText().toString()));
        activity.updateWorkingHours();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }
}
