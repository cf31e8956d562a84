package dialog;

import android.content.Context;

import app.format.TimePickerHelper;

/** Opens the pickers used by the edit screens. */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Opens a time picker at the given "HH:mm" time (now when empty), in the clock format of the
     * device, and reports the picked time as "HH:mm".
     */
    public static void showTimePicker(Context context, String time,
            TimePickerHelper.TimeSelectedListener listener) {
        TimePickerHelper.showTimePicker(context, time, listener);
    }
}
