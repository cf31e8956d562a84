/*
 * Bundles the holiday master DAO and the holiday detail DAO, both from the shared database helper,
 * for commands such as HolidayMasterSaver that write to both tables.
 */
package app.data;

import android.content.Context;

import app.db.DatabaseHelper;
import app.dao2.HolidayDetailDao;
import app.dao2.HolidayMasterDao;

public final class HolidayRepository extends DatabaseRepo {
    public final HolidayMasterDao masterDao;
    public final HolidayDetailDao detailDao;
    public HolidayRepository(Context context) {
        super(context);
        masterDao = ((DatabaseHelper) dbHelper).getHolidayMasterDao();
        detailDao = ((DatabaseHelper) dbHelper).getHolidayDetailDao();
    }
}
