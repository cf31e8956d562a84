/*
 * Holds the DAO for break rows, taken from the shared database helper, for queries such as
 * TimeBreakListQuery.
 */
package app.data;

import android.content.Context;

import app.db.DatabaseHelper;
import app.dao2.BreakTable;

public final class TimeBreakRepository extends DatabaseRepo {
    public final BreakTable timeBreakDao;
    public TimeBreakRepository(Context context) {
        super(context);
        timeBreakDao = ((DatabaseHelper) dbHelper).getTimeBreakDao();
    }
}
