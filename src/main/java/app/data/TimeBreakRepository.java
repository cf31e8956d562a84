package app.data;

import android.content.Context;

import app.db.DatabaseHelper;
import dao.TimeBreakDao;

public final class TimeBreakRepository extends DatabaseRepo {
    public final TimeBreakDao timeBreakDao;
    /**
     * Gives access to the time break DAO held by the shared DatabaseHelper.
     */
    public TimeBreakRepository(Context context) {
        super(context);
        timeBreakDao = ((DatabaseHelper) dbHelper).getTimeBreakDao();
    }
}
