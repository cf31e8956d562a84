package app.data;

import android.content.Context;
import app.db.DatabaseHelper;

public final class OverTimeDao extends DatabaseRepo {
    public final app.dao2.OverTimeDao overTimeHelper;

    public OverTimeDao(Context context) {
        super(context);
        overTimeHelper = ((DatabaseHelper) appId).getOverTimeDao();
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
