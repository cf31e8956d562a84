/*
 * Gives holiday queries the holiday detail DAO, taken from the shared database helper that the
 * base repository sets up.
 */
package app.data;

import android.content.Context;

import app.db.DatabaseHelper;
import app.dao2.HolidayDetailDao;

public final class HolidayDetailRepository extends DatabaseRepo {
    public final HolidayDetailDao detailDao;
    public HolidayDetailRepository(Context context) {
        super(context);
        detailDao = ((DatabaseHelper) dbHelper).getHolidayDetailDao();
    }
}
