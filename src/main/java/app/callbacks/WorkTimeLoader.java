/*
 * Confirms and saves the selected time records on the list screen. It first loads a project map
 * and stops with a toast if a selected record names a project missing from it. Otherwise each
 * record's two dates are rewritten by one of two helpers chosen by roundDates, and its status is
 * reset to 0. Its expenses, mileages and breaks are attached when flagged. All records are then
 * written through UpdateTimesTask before context mode ends.
 */
package app.callbacks;

import ads_mobile_sdk.j00;

import android.text.TextUtils;
import android.widget.Toast;

import app.data.ClientRepo;
import app.data.ExpenseRepository;
import app.data.ProjectMapQuery;
import app.data.ProjectRepository;
import app.data.TimeBreakRepository;
import app.data.TimeRepository;
import app.data.UpdateTimesTask;
import app.db.DatabaseHelper;
import app.task.AsyncTaskRunner;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.bean.Time;

import app.ui.ConfirmDialog;

import java.util.ArrayList;
import java.util.Map;

public final class WorkTimeLoader implements ConfirmDialog.OnConfirmListener {

    public final WorkTimeListActivity activity;
    /**
     * Fixed by the caller; selects which helper rewrites both dates of every record.
     */
    public final boolean roundDates;

    public WorkTimeLoader(WorkTimeListActivity activity, boolean roundDates) {
        this.activity = activity;
        this.roundDates = roundDates;
    }

    @Override
    public final void onConfirm() {
        WorkTimeListActivity a = activity;

        ProjectRepository checkRepo = a.copyHandler;
        // Records are looked up in this map by project name; execute returns the map itself, so
        // the check below starts only after the query has finished.
        Map projectMap = (Map) AsyncTaskRunner.execute(new ProjectMapQuery(checkRepo));

        ArrayList<Time> times = a.selectList;
        String missingProject = null;
        for (Time t : times) {
            // The first record whose project name maps to null stops the scan, and in that case no
            // record is changed or saved.
            if (projectMap.get(t.getProjectName()) == null) {
                missingProject = t.getProjectName();
                break;
            }
        }

        // e.g. a selection naming a project X that is absent from the map shows errorNotExist
        // filled with X.
        if (!TextUtils.isEmpty(missingProject)) {
            String message = String.format(a.resources.getString(R.string.errorNotExist), missingProject);
            Toast.makeText(a, message, Toast.LENGTH_LONG).show();
        } else {
            // update each time record
            for (Time t : a.selectList) {
                // Both dates of a record go through the same helper, so start and end are treated
                // alike.
                if (roundDates) {
                    t.setDate1(j00.r(t.getDate1()));
                    t.setDate2(j00.r(t.getDate2()));
                } else {
                    t.setDate1(j00.s(t.getDate1()));
                    t.setDate2(j00.s(t.getDate2()));
                }
                // update status back to normal
                t.setStatus(0);
                // check related expense item
                if (t.isHasExpense()) {
                    ExpenseRepository itemRepo = a.deleteHandler;
                    ArrayList expenses;
                    try {
                        expenses = itemRepo.dao.loadExpenses(t.getId());
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    t.setExpenseList(expenses);
                }
                // check related mileage
                if (t.isHasMileage()) {
                    ClientRepo mileageRepo = a.tagHandler;
                    ArrayList mileages;
                    try {
                        mileages = mileageRepo.clientDao.listByTimeId(t.getId());
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    t.setMileageList(mileages);
                }
                // check related break times
                if (t.isHasBreak()) {
                    TimeBreakRepository breakRepo = a.exportHandler;
                    ArrayList breaks;
                    try {
                        breaks = (ArrayList) breakRepo.timeBreakDao.loadBreaks(t.getId());
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    t.setBreakList(breaks);
                }
            }
            TimeRepository timeRepo = a.statusUpdater;
            ArrayList<Time> selectList = a.selectList;
            ((DatabaseHelper) timeRepo.dbHelper).runInTransaction(new UpdateTimesTask(timeRepo, selectList));
            // Context mode ends only on this success path; after the missing-project toast the
            // selection stays.
            a.exitContextMode();
        }
    }
}
