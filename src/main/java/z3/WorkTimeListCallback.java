package z3;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ads_mobile_sdk.j00;
import app.core.TaskRunner;
import app.data.ProjectMapQuery;
import app.data.TimeRepository;
import app.data.UpdateTimesTask;
import app.db.DatabaseHelper;
import app.punch.PunchPrefs;
import app.task.AsyncTaskRunner;
import base.BackPressHelper;
import dialogs.DialogUtils;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeListNewActivity;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WidgetTimer;
import com.dormevo.time.view.WorkTimeListFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * Result, back and confirm handler of the older time list screen (WorkTimeListNewActivity), by kind:
 * 0 back press (finishes with OK); 1 record added (the shown page reloads); 2 filter changed (the
 * filter is read again and the pages rebuilt); 4 and 5 copy the selected records to the next week
 * or month; 6 delete the selected records; 7 put the picked tags on the selected records.
 */
public final class WorkTimeListCallback implements ActivityResultCallback<ActivityResult>,
        BackPressHelper.BackHandler, app.ui.ConfirmDialog.OnConfirmListener, DialogUtils.ListActionListener,
        app.dialog.ConfirmDialog.ResultListener {

    public final WorkTimeListNewActivity activity;
    public final int kind;

    public WorkTimeListCallback(WorkTimeListNewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean handleBack() {
        // Back always reports OK to the caller and closes the screen.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
        return true;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (kind == 2) {
            // The filter screen saved a new filter: read it again before the pages are rebuilt.
            activity.filterList = activity.prefs.getFilter();
            activity.listFragment.refreshAdapter();
        } else {
            WorkTimeListFragment page = (WorkTimeListFragment) activity.listFragment.getCurrentFragment();
            if (page != null) {
                page.reload();
            }
        }
    }

    /** Kinds 4 (next week) and 5 (next month): the copy was confirmed. */
    @Override
    public void onConfirm() {
        WorkTimeListNewActivity a = activity;
        // Every record's project must still exist; the first missing one is named and nothing is
        // copied.
        Map projectMap = (Map) AsyncTaskRunner.execute(new ProjectMapQuery(a.contextHelper));
        for (Time t : (ArrayList<Time>) a.selectedTimes) {
            if (projectMap.get(t.getProjectName()) == null) {
                Toast.makeText(a, String.format(a.r.getString(R.string.errorNotExist), t.getProjectName()),
                        Toast.LENGTH_LONG).show();
                return;
            }
        }
        try {
            for (Time t : (ArrayList<Time>) a.selectedTimes) {
                if (kind == 5) {
                    t.setDate1(j00.r(t.getDate1()));
                    t.setDate2(j00.r(t.getDate2()));
                } else {
                    t.setDate1(j00.s(t.getDate1()));
                    t.setDate2(j00.s(t.getDate2()));
                }
                t.setStatus(0);
                // Expenses, mileages and breaks go with the copied record.
                if (t.isHasExpense()) {
                    t.setExpenseList(a.selectionHelper.dao.loadExpenses(t.getId()));
                }
                if (t.isHasMileage()) {
                    t.setMileageList(a.menuHelper.clientDao.listByTimeId(t.getId()));
                }
                if (t.isHasBreak()) {
                    t.setBreakList((ArrayList) a.dialogHelper.timeBreakDao.loadBreaks(t.getId()));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        TimeRepository repo = a.actionHelper;
        ((DatabaseHelper) repo.dbHelper).runInTransaction(new UpdateTimesTask(repo, a.selectedTimes));
        a.exitContextMode();
    }

    /** Kind 6: deleting the selected records was confirmed. */
    @Override
    public void onConfirmed() {
        WorkTimeListNewActivity a = activity;
        PunchPrefs timer = new PunchPrefs(a);
        long runningId = timer.getTimeId();
        boolean runningDeleted = false;
        TimeRepository repo = a.actionHelper;
        SQLiteDatabase database = ((DatabaseHelper) repo.dbHelper).getDatabase();
        // Records and their breaks go together; a failure rolls back the whole batch.
        try {
            database.beginTransaction();
            for (Time t : (ArrayList<Time>) a.selectedTimes) {
                if (runningId != 0 && t.getId() == runningId) {
                    runningDeleted = true;
                }
                repo.dao.delete(t.getId());
                repo.detailDao.deleteByTimeId(t.getId());
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // The running timer's record is gone: the widget and the timer state are cleared.
        if (runningDeleted) {
            WidgetTimer.sendUpdateBroadcast(a, null);
            SharedPreferences.Editor editor = timer.prefs.edit();
            editor.clear();
            editor.apply();
        }
        a.exitContextMode();
    }

    /** Kind 7: the tag picker returned the tag ids, which replace the tags of every selected record. */
    @Override
    public void onResult(Object obj) {
        final String tagIds = (String) obj;
        final TimeRepository repo = activity.actionHelper;
        final long[] ids = new long[activity.selectedTimes.size()];
        int index = 0;
        for (Time time : (ArrayList<Time>) activity.selectedTimes) {
            ids[index++] = time.getId();
        }
        ((DatabaseHelper) repo.dbHelper).execute(new TaskRunner.Task() {
            @Override
            public void execute() {
                ContentValues values = new ContentValues();
                values.put("tagIds", tagIds);
                for (long id : ids) {
                    repo.dao.db.update("TIMES", values, "rowid=?", new String[]{String.valueOf(id)});
                }
            }
        });
        activity.exitContextMode();
    }
}
