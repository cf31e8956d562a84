/*
 * Holds the work adjustment DAO from the shared database helper, for the work adjustment queries
 * and the update command.
 */
package app.data;

import android.content.Context;

import app.db.DatabaseHelper;
import app.dao2.WorkAdjustDao;

public final class WorkAdjustRepository extends DatabaseRepo {
    public final WorkAdjustDao workAdjustDao;
    public WorkAdjustRepository(Context context) {
        super(context);
        workAdjustDao = ((DatabaseHelper) dbHelper).getWorkAdjustDao();
    }
}
