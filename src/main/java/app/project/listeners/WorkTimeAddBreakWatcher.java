/*
 * Keeps the single time entry's break value in step with its break field. After each text change
 * it parses the field and recomputes working hours.
 */
package app.project.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.format.NumberFormatUtils;
import com.dormevo.time.WorkTimeAddActivity;

public final class WorkTimeAddBreakWatcher implements TextWatcher {

    public final WorkTimeAddActivity activity;

    public WorkTimeAddBreakWatcher(WorkTimeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The field is reread through breakEdit instead of the Editable argument, and
        // parseSignedInt decides how empty or non-numeric text is handled.
        activity.time.setBreaks(NumberFormatUtils.parseSignedInt(activity.breakEdit.getText().toString()));
        activity.updateWorkingHours();
    }

    /**
     * Only afterTextChanged is needed, so the other two hooks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
