/*
 * Dialog result handler that applies the entered tag to every selected work time entry. It gathers
 * the entries' ids into an array, submits a TimeTagUpdateTask on the time service's executor, and
 * leaves selection mode without waiting for the task.
 */
package app.project.listeners;

import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.bean.Time;

import app.dao.TimeCalculator;
import app.dao.TimeTagUpdateTask;
import app.dialog.ConfirmDialog;

public final class WorkTimeDeleteCallback implements ConfirmDialog.ResultListener {
    public final WorkTimeListActivity activity;

    public WorkTimeDeleteCallback(WorkTimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        WorkTimeListActivity a = activity;
        // The dialog result must be a String; any other type throws ClassCastException here.
        String tag = (String) result;
        // The array is sized to the selection, and the loop fills one slot per entry in iteration
        // order.
        long[] ids = new long[a.selectedTimes.size()];
        int i = 0;
        for (Time time : a.selectedTimes) {
            ids[i++] = time.getId();
        }
        TimeCalculator service = a.timeService;
        TimeTagUpdateTask task = new TimeTagUpdateTask(service, ids, tag);
        service.executor.submit(task);
        a.exitSelectionMode();
    }
}
