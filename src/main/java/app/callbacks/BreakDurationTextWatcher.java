/*
 * Recomputes a break's end time each time its duration text changes. The typed text is parsed to
 * minutes and stored on the activity's working break. That duration and the unchanged start time
 * go through j00.c to give the end time, which is stored and shown in the end-time view.
 */
package app.callbacks;

import ads_mobile_sdk.j00;
import app.format.DateFormatter;
import app.util.DurationFormatter;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormevo.time.TimeAddBreakActivity;
import com.dormevo.time.bean.TimeBreak;

public final class BreakDurationTextWatcher implements TextWatcher {
    public final TimeAddBreakActivity activity;

    public BreakDurationTextWatcher(TimeAddBreakActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TimeAddBreakActivity act = activity;
        // A non-null tag marks a programmatic change; consume it and skip the update.
        if (act.durationInput.getTag() == null) {
            int minutes = DurationFormatter.parseMinutes(act.durationInput.getText().toString());
            act.timeBreak.setDuration(minutes);
            TimeBreak timeBreak = act.timeBreak;
            String startTime = timeBreak.getStartTime();
            // The start time stays fixed and only the end time moves, so changing the duration
            // never shifts where the break begins.
            timeBreak.setEndTime(j00.c(act.timeBreak.getDuration(), startTime));
            act.endTimeView.setText(DateFormatter.formatTime(act.timeBreak.getEndTime(), act.timeFormat));
        } else {
            // Clearing the tag means only one programmatic change is skipped, and the next user
            // edit is recomputed normally.
            act.durationInput.setTag(null);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
