/*
 * Text watcher on the break duration field. After each user edit it parses the value, stores it as
 * the break's duration, adds it as minutes to the start time to get the end time, and shows that
 * end time. When code sets the field itself, it first puts a tag on the field. The watcher then
 * skips one recompute and clears that tag.
 */
package app.project.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormevo.time.TimeBreakAddActivity;
import app.date.DateUtils;
import app.format.DateFormatUtils;
import app.format.NumberFormatUtils;

public final class TimeBreakDurationWatcher implements TextWatcher {
    public final TimeBreakAddActivity activity;

    public TimeBreakDurationWatcher(TimeBreakAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        TimeBreakAddActivity a = activity;
        // A tag marks a programmatic change that must not recompute the end time
        if (a.durationEdit.getTag() == null) {
            // parseSignedInt accepts a leading sign, so the stored duration may be negative.
            a.timeBreak.setDuration(NumberFormatUtils.parseSignedInt(
                    a.durationEdit.getText().toString()));
            String startTime = a.timeBreak.getStartTime();
            a.timeBreak.setEndTime(DateUtils.addMinutesToTime(
                    a.timeBreak.getDuration(), startTime));
            // The end time is stored in its own format and reformatted with the activity's
            // timeFormat only for display.
            a.endTimeText.setText(DateFormatUtils.reformatTime(
                    a.timeBreak.getEndTime(), a.timeFormat));
        } else {
            // Clearing the tag means only the one change that follows a programmatic set is
            // skipped.
            a.durationEdit.setTag(null);
        }
    }
}
