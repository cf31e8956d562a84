/*
 * Reads and writes HOLIDAY_DETAIL rows, each a named date under a holiday calendar given by
 * calendarId. loadHolidayDetail finds one row by calendar and start date using
 * holidayDetailColumns, whose order readHolidayDetail's indexes follow. updateHolidayDetail
 * rewrites the date and name of the row with the bean's id.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;
import com.dormevo.finance.library.bean.HolidayDetail;

public final class HolidayDetailDao extends DatabaseHelper {

    /**
     * Unlike the other DAOs, this reads the id column rather than rowid, at index 3.
     */
    public final static String[] holidayDetailColumns = {
            "calendarId",
            "startDate",
            "name",
            "id",
    };

    public HolidayDetailDao(SQLiteDatabase db) {
        super(db);
    }

    public static HolidayDetail readHolidayDetail(Cursor cursor) {

        HolidayDetail holiday = new HolidayDetail();
        holiday.setCalendarId(cursor.getLong(0));
        holiday.setStartDate(cursor.getString(1));
        holiday.setName(cursor.getString(2));
        holiday.setId(cursor.getLong(3));

        return holiday;
    }

    public final void insertHolidayDetail(HolidayDetail holday) {
        ContentValues values = new ContentValues();
        values.put("calendarId", holday.getCalendarId());
        values.put("startDate", holday.getStartDate());
        values.put("name", holday.getName());
        // The insert result is discarded, so the bean's id is not set here.
        db.insert("HOLIDAY_DETAIL", null, values);
    }

    public final HolidayDetail loadHolidayDetail(long master, String startDate) {
        String clause = "calendarId=" + master + " and startDate=?";
        Cursor cursor = db.query(false,
                "HOLIDAY_DETAIL",
                holidayDetailColumns,
                clause,
                new String[]{String.valueOf(startDate)},
                null,
                null,
                null,
                null);
        // Null when the calendar has no holiday on that date; with several matches only the first
        // is used.
        HolidayDetail holidayDetail = cursor.moveToFirst() ? readHolidayDetail(cursor) : null;

        cursor.close();
        return holidayDetail;
    }

    public final void updateHolidayDetail(HolidayDetail holiday) {
        ContentValues values = new ContentValues();
        values.put("startDate", holiday.getStartDate());
        values.put("name", holiday.getName());

        // calendarId is not written, so an update cannot move a holiday to another calendar.
        String clause = "id=" + holiday.getId();

        db.update("HOLIDAY_DETAIL", values, clause, null);
    }
}
