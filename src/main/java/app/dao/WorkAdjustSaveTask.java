/*
 * Writes a work adjustment's name, type, adjust type and value over the WORK_ADJUST row whose
 * rowid equals its id, as a TaskRunner task. It only updates and never inserts, so an id with no
 * row changes nothing.
 */
package app.dao;

import android.content.ContentValues;

import app.dao2.WorkAdjustCursorMapper;
import app.core.TaskRunner;

import com.dormevo.time.bean.WorkAdjust;

public final class WorkAdjustSaveTask implements TaskRunner.Task {

    public final WorkAdjustTask owner;

    public final WorkAdjust adjust;


    public WorkAdjustSaveTask(WorkAdjustTask workAdjustTask, WorkAdjust workAdjust) {

        owner = workAdjustTask;

        adjust = workAdjust;
    }

    @Override

    public final void run() {

        WorkAdjustTask coord = owner;

        WorkAdjust item = adjust;

        WorkAdjustCursorMapper db = coord.adjustDao;

        ContentValues bundle = new ContentValues();
        bundle.put("name", item.getName());
        bundle.put("type", item.getType());
        bundle.put("adjustType", item.getAdjustType());
        bundle.put("adjustValue", item.getAdjustValue());

        // For example, id 7 gives "rowid=7"; only the row with that id is changed.
        String filter = "rowid=" + item.getId();
        db.database.update("WORK_ADJUST", bundle, filter, null);
    }
}
