/*
 * Reads the running punch's time id from the main activity, loads that time entry through the
 * shared TimeService, stores the dialog's value on it as its tag ids, writes it back and shows a
 * success message.
 */
package app.listener;

import android.widget.Toast;

import com.dormevo.time.MainActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Time;

import app.data.TimeService;
import app.dialog.ConfirmDialog;

/**
 * Saves the tag ids chosen in the tag dialog on the running punch's time entry.
 */
public final class TranxNoteUpdater implements ConfirmDialog.ResultListener {

    public final MainActivity activity;
    public final TimeService timeService;

    public TranxNoteUpdater(MainActivity activity, TimeService timeService) {
        this.activity = activity;
        this.timeService = timeService;
    }

    @Override
    public void onResult(Object value) {
        Time time = timeService.timeDao.findById(activity.punchTime.getTimeId());
        // The value is cast to String, so the dialog must deliver one; any other type throws
        // ClassCastException before anything is written.
        time.setTagIds((String) value);
        timeService.timeDao.update(time);
        Toast.makeText(activity, R.string.msgUpdateTranxSuccess, Toast.LENGTH_LONG).show();
    }
}
