/*
 * Keeps the batch entry's break value in step with the break field. After every text change it
 * parses the field and recomputes working hours.
 */
package app.project.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.format.NumberFormatUtils;
import com.dormevo.time.WorkTimeAddBatchActivity;

public final class WorkTimeAddBatchBreakWatcher implements TextWatcher {

    public final WorkTimeAddBatchActivity activity;

    public WorkTimeAddBatchBreakWatcher(WorkTimeAddBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The value is read from breakInput rather than from the Editable argument, and
        // parseSignedInt decides what an empty or non-numeric entry becomes.
        activity.time.setBreaks(NumberFormatUtils.parseSignedInt(activity.breakInput.getText().toString()));
        activity.updateWorkingHours();
    }

    /**
     * Only the after-change hook does work; the other two are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
