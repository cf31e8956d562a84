/*
 * Loads the holiday detail rows whose start date falls within an inclusive range, ordered by start
 * date, and returns them as a list for the async task runner. Both bounds are compared as text in
 * SQL, so they must use the same format as the stored dates for the range to match by date.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dao2.HolidayDetailDao;
import base.BaseDao;

import java.util.ArrayList;

public final class HolidayListQuery implements app.task.AsyncTaskRunner.Query {
    public final HolidayDetailRepository repository;
    public final String startDate;
    public final String endDate;
    public HolidayListQuery(final HolidayDetailRepository holidayDetailRepository, final String startDate, final String endDate) {
        this.repository = holidayDetailRepository;
        this.startDate = startDate;
        this.endDate = endDate;
    }
    @Override
    public final Object execute() {
        String selection = "startDate>=? and startDate<=?";
        // String.valueOf turns a null bound into the text "null", which is bound as a string and
        // not as SQL NULL.
        String[] selectionArgs = new String[]{String.valueOf(this.startDate), String.valueOf(this.endDate)};
        BaseDao dao = this.repository.detailDao;
        dao.getClass();
        ArrayList arrayList = new ArrayList();
        Cursor cursor = ((SQLiteDatabase) dao.database).query(false, "HOLIDAY_DETAIL", HolidayDetailDao.holidayDetailColumns, selection, selectionArgs, null, null, "startDate", null);
        // An empty result gives an empty list, not null, and the cursor is closed in either case.
        if (cursor.moveToFirst()) {
            do {
                arrayList.add(HolidayDetailDao.readHolidayDetail(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }
}
