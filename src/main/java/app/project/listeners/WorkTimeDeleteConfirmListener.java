/*
 * On confirmation, hands a delete task for the time record to the calculator's database and asks
 * the widget to update. When this record is the active punch, it also clears the punch state.
 * Finally it closes the screen with a result.
 */
package app.project.listeners;

import app.dao.TimeCalculator;
import app.dao.TimeDeleteTask;
import app.dialog.ActionDialog;
import app.export.Navigator;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.view.WidgetTimer;

public final class WorkTimeDeleteConfirmListener implements ActionDialog.OnConfirmListener {

    public final WorkTimeAddActivity activity;

    public WorkTimeDeleteConfirmListener(WorkTimeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        WorkTimeAddActivity a = this.activity;
        TimeCalculator timeService = a.timeRepository;
        long id = a.time.getId();
        TimeDeleteTask deleteTask = new TimeDeleteTask(timeService, id);
        timeService.database.execute(deleteTask);
        Navigator.sendWidgetUpdate(a);
        // The deleted record was the one currently punched in
        if (a.time.getStatus() == 4
                && a.time.getId() == a.punchHelper.preferences.getLong("punchTimeId", 0L)) {
            // Status 4 alone is not enough: the id must also equal the stored punchTimeId, and an
            // absent punchTimeId reads as 0.
            a.punchHelper.clearPunch();
            WidgetTimer.sendUpdateBroadcast(a, null);
        }
        a.finishWithResult();
    }
}
