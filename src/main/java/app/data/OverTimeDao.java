package app.data;

import android.content.Context;
import app.db.DatabaseHelper;

public final class OverTimeDao extends DatabaseRepo {
    public final app.dao2.OverTimeDao overTimeHelper;

    public OverTimeDao(Context context) {
        super(context);
        overTimeHelper = ((DatabaseHelper) appId).getOverTimeDao();
    }

    /** Inserts the rule as a new row. */
    public void insert(com.dormevo.time.bean.OverTime overTime) {
        overTimeHelper.insert(overTime);
    }

    /** Writes the rule back to its row. */
    public void update(com.dormevo.time.bean.OverTime overTime) {
        app.task.AsyncTaskRunner.execute(new OverTimeUpdateTask(this, overTime));
    }

    /** Deletes the rule with rowid id. */
    public void delete(long id) {
        overTimeHelper.db.delete("OVER_TIME", "rowid=?", new String[]{String.valueOf(id)});
    }

    /** Every overtime rule, keyed by its id as a decimal string. */
    public java.util.Map<String, com.dormevo.time.bean.OverTime> loadOverTimeMap() {
        return app.task.AsyncTaskRunner.execute(new OverTimeMapLoader(this));
    }

    /** All overtime rules in the given order (an ORDER BY clause). */
    public java.util.List<com.dormevo.time.bean.OverTime> loadOverTimes(String orderBy) {
        java.util.ArrayList<com.dormevo.time.bean.OverTime> list = new java.util.ArrayList<>();
        android.database.Cursor cursor = overTimeHelper.db.query(false, "OVER_TIME", app.dao2.OverTimeDao.columns,
                null, null, null, null, orderBy, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(app.dao2.OverTimeDao.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}
