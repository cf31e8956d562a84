/*
 * Deletes every selected time entry inside one database transaction after the delete dialog is
 * confirmed, then leaves selection mode. If the active punch entry, whose id is kept in
 * preferences, was among them, the punch is cleared and the timer widget refreshed.
 */
package app.project.listeners;

import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WidgetTimer;

import java.util.List;

import app.dao.TimeCalculator;
import app.core.TaskRunner;
import app.dialog.ActionDialog;

public final class WorkTimeListDeleteTask implements ActionDialog.OnConfirmListener {

    public final WorkTimeListActivity activity;

    public WorkTimeListDeleteTask(WorkTimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        boolean containsActivePunch = false;
        long[] ids = new long[activity.selectedTimes.size()];
        // A stored id of 0 skips the scan, so containsActivePunch stays false.
        long punchId = activity.importer.preferences.getLong("punchTimeId", 0);
        if (punchId != 0) {
            int count = 0;
            // The scan stops at the first selected entry whose id matches the punch id.
            for (Time t : activity.selectedTimes) {
                ids[count++] = t.getId();
                if (t.getId() == punchId) {
                    containsActivePunch = true;
                    break;
                }
            }
        }

        TimeCalculator timeService = activity.timeService;
        List<Time> times = activity.selectedTimes;
        TaskRunner runner = timeService.taskRunner;
        // All deletes commit together. endTransaction in finally rolls back unless
        // setTransactionSuccessful was reached, so an exception from any delete leaves every row
        // in place.
        try {
            runner.database.beginTransaction();
            for (Time time : times) {
                timeService.timeDao.delete(time.getId());
            }
            runner.database.setTransactionSuccessful();
        } finally {
            runner.database.endTransaction();
        }
        // Punch state is cleared only after the deletes commit, because an exception above skips
        // this step.
        if (containsActivePunch) {
            activity.importer.clearPunch();
            WidgetTimer.sendUpdateBroadcast(activity, null);
        }

        // Selection mode is left only after the deletes, so selectedTimes is still intact while
        // the deletes iterate it.
        activity.exitSelectionMode();
    }
}
