/*
 * Loads the HOLIDAY_DETAIL rows of one calendar, ordered by startDate, into a list. Each row is
 * turned into an item by HolidayDetailDao.readHolidayDetail, and the loader runs as a result task
 * for AsyncTaskRunner.
 */
package app.data;

import ads_mobile_sdk.u4_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import app.dao2.HolidayDetailDao;

import java.util.ArrayList;

import app.task.AsyncTaskRunner;

public final class HolidayDetailLoader implements AsyncTaskRunner.ResultTask {
    public final HolidayDetailRepository dataAccess;
    public final long calendarId;

    public HolidayDetailLoader(HolidayDetailRepository dataAccess, long calendarId) {
        this.dataAccess = dataAccess;
        this.calendarId = calendarId;
    }

    @Override
    public final Object call() {
        BaseDao dao = this.dataAccess.detailDao;
        dao.getClass();
        ArrayList list = new ArrayList();
        // The selection is built from calendarId by u4_2.b. The columns come from
        // HolidayDetailDao.holidayDetailColumns, the same DAO whose readHolidayDetail reads each
        // row.
        Cursor cursor = ((SQLiteDatabase) dao.database).query(false, "HOLIDAY_DETAIL", HolidayDetailDao.holidayDetailColumns, u4_2.b(calendarId, "calendarId="), null, null, null, "startDate", null);
        if (cursor.moveToFirst()) {
            do {
                list.add(HolidayDetailDao.readHolidayDetail(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }
}
