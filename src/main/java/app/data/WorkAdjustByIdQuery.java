/*
 * Loads every work adjustment into a map keyed by its id as a string, for lookups from stored id
 * text.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.WorkAdjust;

import app.dao2.WorkAdjustDao;
import base.BaseDao;

import java.util.HashMap;

public final class WorkAdjustByIdQuery implements app.task.AsyncTaskRunner.Query {
    public final WorkAdjustRepository repository;
    public WorkAdjustByIdQuery(final WorkAdjustRepository workAdjustRepository) {
        this.repository = workAdjustRepository;
    }
    @Override
    public final Object execute() {
        BaseDao dao = this.repository.workAdjustDao;
        dao.getClass();
        HashMap map = new HashMap();
        // The name ordering has no effect on the result, because a HashMap does not keep the order
        // in which rows were read.
        Cursor cursor = ((SQLiteDatabase) dao.database).query(false, "WORK_ADJUST", WorkAdjustDao.COLUMNS, null, null, null, null, "name COLLATE NOCASE", null);
        if (cursor.moveToFirst()) {
            do {
                WorkAdjust workAdjust = WorkAdjustDao.fromCursor(cursor);
                // Appending "" turns the long id into its decimal text, so id 42 becomes the key
                // "42".
                map.put(workAdjust.getId() + "", workAdjust);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return map;
    }
}
