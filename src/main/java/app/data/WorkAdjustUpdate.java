/*
 * Writes a work adjustment's name, type, adjustment type and value back to its WORK_ADJUST row,
 * matched by rowid against the bean's id.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.WorkAdjust;

import base.BaseDao;

public final class WorkAdjustUpdate implements app.task.AsyncTaskRunner.Command {
    public final WorkAdjustRepository repository;
    public final WorkAdjust adjust;
    public WorkAdjustUpdate(final WorkAdjustRepository workAdjustRepository, final WorkAdjust workAdjust) {
        this.repository = workAdjustRepository;
        this.adjust = workAdjust;
    }
    @Override
    public final void execute() {
        BaseDao dao = this.repository.workAdjustDao;
        dao.getClass();
        // Only these four columns change, and every other column of the row keeps its value.
        ContentValues contentValues = new ContentValues();
        WorkAdjust workAdjust = this.adjust;
        contentValues.put("name", workAdjust.getName());
        contentValues.put("type", Integer.valueOf(workAdjust.getType()));
        contentValues.put("adjustType", Integer.valueOf(workAdjust.getAdjustType()));
        // The value is stored as a Float, and an id with no matching row makes the update change
        // nothing, without raising an error.
        contentValues.put("adjustValue", Float.valueOf(workAdjust.getAdjustValue()));
        ((SQLiteDatabase) dao.database).update("WORK_ADJUST", contentValues, "rowid=" + workAdjust.getId(), null);
    }
}
