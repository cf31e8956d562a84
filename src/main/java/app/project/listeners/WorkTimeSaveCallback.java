/*
 * Confirm handler that shifts the selected work time entries forward by a month or a week and
 * submits them for a batch save. It first reloads the project name-to-id map and stops, showing a
 * toast with the project name, if any selected entry's project is missing from that map. Otherwise
 * it shifts both dates of each entry, resets its status to 0, and attaches its expenses, mileage
 * and breaks loaded by id. It then submits a TimeBatchSaveTask and leaves selection mode.
 */
package app.project.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.bean.Time;
import app.dao.ExpenseService;
import app.dao.MileageTask;
import app.dao.ProjectNameMapLoader;
import app.dao.ProjectService;
import app.dao.TimeBatchSaveTask;
import app.dao.TimeBreakDao;
import app.dao.TimeCalculator;
import app.date.DateUtils;
import app.dialog.ActionDialog;

import java.util.Map;

public final class WorkTimeSaveCallback implements ActionDialog.OnConfirmListener {
    public final WorkTimeListActivity activity;
    /**
     * True selects a one-month shift and false a one-week shift.
     */
    public final boolean adjustDates;

    public WorkTimeSaveCallback(WorkTimeListActivity activity, boolean adjustDates) {
        this.activity = activity;
        this.adjustDates = adjustDates;
    }

    @Override
    public final void onConfirm() {
        WorkTimeListActivity a = activity;
        ProjectService projectService = a.dataHelper;
        ProjectNameMapLoader loader = new ProjectNameMapLoader(projectService);
        // run() is called directly, so the map is filled on this thread before the check below
        // reads it.
        loader.run();
        Map<String, Long> projectIds = projectService.projectIdMap;
        boolean adjustDates = this.adjustDates;
        // Find the first selected entry whose project no longer exists
        String invalidProject = null;
        // The scan stops at the first entry whose project name has no id, so only that name is
        // reported.
        for (Time time : a.selectedTimes) {
            if (projectIds.get(time.getProjectName()) == null) {
                invalidProject = time.getProjectName();
                break;
            }
        }
        if (TextUtils.isEmpty(invalidProject)) {
            for (Time time : a.selectedTimes) {
                // Both dates move by the same step, so a week shift moves start and end seven days
                // each and keeps the entry's length.
                if (adjustDates) {
                    time.setDate1(DateUtils.addMonth(time.getDate1()));
                    time.setDate2(DateUtils.addMonth(time.getDate2()));
                } else {
                    time.setDate1(DateUtils.addWeek(time.getDate1()));
                    time.setDate2(DateUtils.addWeek(time.getDate2()));
                }
                // Every shifted entry gets status 0, whatever it held before.
                time.setStatus(0);
                // Child lists are loaded only when the entry's flag says it has them. The result
                // passes through the service's list field, which is overwritten for each entry.
                if (time.isHasExpense()) {
                    ExpenseService invoiceService = a.invoiceService;
                    invoiceService.expenseList = invoiceService.dao
                            .selectByTimeId(time.getId());
                    time.setExpenseList(invoiceService.expenseList);
                }
                if (time.isHasMileage()) {
                    MileageTask fileService = a.fileService;
                    fileService.mileageList = fileService.dao
                            .selectByTimeId(time.getId());
                    time.setMileageList(fileService.mileageList);
                }
                if (time.isHasBreak()) {
                    TimeBreakDao exportService = a.exportService;
                    exportService.breakList = exportService.dao
                            .findByTimeId(time.getId());
                    time.setBreakList(exportService.breakList);
                }
            }
            TimeCalculator timeService = a.timeService;
            // The selection list, whose entries were changed in place above, is handed to the task
            // as is.
            TimeBatchSaveTask task = new TimeBatchSaveTask(timeService, a.selectedTimes);
            timeService.executor.submit(task);
            // Selection mode ends right after submitting, without waiting for the background save.
            a.exitSelectionMode();
        } else {
            // In this branch nothing is saved and the selection stays active.
            String message = String.format(a.resources.getString(
                    R.string.errorNotExist), invalidProject);
            Toast.makeText(a, message, Toast.LENGTH_LONG).show();
        }
    }
}
