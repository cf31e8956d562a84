/*
 * Provides the WORK_ADJUST DAO from the shared DaoSession, creating and caching it there on first
 * use. loadAdjustMap reads every work adjustment into adjustMap, keyed by its id as decimal text.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import app.dao2.DaoSession;
import app.dao2.WorkAdjustCursorMapper;
import app.core.TaskRunner;

import com.dormevo.time.bean.WorkAdjust;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WorkAdjustTask extends BaseDao {
    public final WorkAdjustCursorMapper adjustDao;
    public List<WorkAdjust> adjusts;
    public Map<String, WorkAdjust> adjustMap;
    public Map<String, Long> adjustIdMap;

    public WorkAdjustTask(Context context) {
        super(context);

        DaoSession sess = this.database;

        WorkAdjustCursorMapper existing = sess.workAdjustCursorMapper;
        if (existing == null) {
            WorkAdjustCursorMapper mapper = new WorkAdjustCursorMapper(database.getDatabase());
            sess.workAdjustCursorMapper = mapper;
        }
        this.adjustDao = sess.workAdjustCursorMapper;
    }

    /**
     * The task is built here but run directly on the calling thread, so adjustMap is filled before
     * this method returns it.
     */
    public final Map<String, WorkAdjust> loadAdjustMap() {
        TaskRunner.Task job = new TaskRunner.Task() {
            @Override
            public final void run() {
                WorkAdjustCursorMapper mapper = adjustDao;
                mapper.getClass();

                HashMap map = new HashMap();
                // The query sorts by name without regard to case, but a HashMap does not keep that
                // order.
                String orderBy = "name COLLATE NOCASE";
                String table = "WORK_ADJUST";
                String[] cols = WorkAdjustCursorMapper.columns;

                Cursor c = mapper.database.query(false, table, cols, null, null, null, null, orderBy, null);

                if (c.moveToFirst()) {
                    do {
                        WorkAdjust item = WorkAdjustCursorMapper.fromCursor(c);
                        // The id as decimal text, e.g. 12 gives "12"; a later row with the same id
                        // replaces the earlier one.
                        String key = "" + item.getId();
                        map.put(key, item);
                    } while (c.moveToNext());
                }
                c.close();

                // Replaces the whole map; it is empty when the table has no rows.
                adjustMap = map;
            }
        };

        // getClass() only dereferences the session, so a null session throws NullPointerException
        // before the query runs.
        database.getClass();
        job.run();

        return adjustMap;
    }
}
