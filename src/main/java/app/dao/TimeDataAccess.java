package app.dao;

import android.content.Context;

import app.dao2.DaoSession;
import app.dao2.HolidayDetailDao;
import app.dao2.HolidayMasterDao;

/**
 * Database access for obtaining holiday data.
 */
public final class TimeDataAccess extends BaseDao {
    public final HolidayMasterDao primaryDao;
    public final HolidayDetailDao helperDao;
    /**
     * The master dao is cached on the shared session. Later instances reuse it, and the detail dao
     * comes from the session getter.
     */
    public TimeDataAccess(Context context) {
        super(context);
        DaoSession session = this.database;
        // Create the shared master dao on first use
        if (session.holidayMasterDao == null) {
            session.holidayMasterDao = new HolidayMasterDao(session.getDatabase());
        }
        primaryDao = session.holidayMasterDao;
        helperDao = this.database.getHolidayDetailDao();
    }
}
