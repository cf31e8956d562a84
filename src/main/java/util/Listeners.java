package util;

import app.format.TimePickerHelper;

/** Callbacks of the pickers that the edit screens open. */
public final class Listeners {

    private Listeners() {
    }

    /** Gets the picked time as zero-padded 24-hour "HH:mm". */
    public interface OnTimeSelectedListener extends TimePickerHelper.TimeSelectedListener {
    }
}
