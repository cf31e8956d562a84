package app.callbacks;

import android.content.ContentValues;

import app.core.TaskRunner;
import app.data.TimeRepository;
import app.db.DatabaseHelper;
import app.dialog.ConfirmDialog;

import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.bean.Time;

/**
 * Result of the tag picker of the time list: puts the picked tag ids on every selected record
 * (replacing their tags) in one transaction, then leaves the selection mode, which reloads the page.
 */
public final class WorkTimeListCallback2 implements ConfirmDialog.ResultListener {

    public final WorkTimeListActivity activity;

    public WorkTimeListCallback2(WorkTimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        final String tagIds = (String) obj;
        final TimeRepository repo = activity.statusUpdater;
        final long[] ids = new long[activity.selectList.size()];
        int index = 0;
        for (Time time : activity.selectList) {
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
