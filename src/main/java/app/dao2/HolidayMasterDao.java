/*
 * Manages HOLIDAY_MASTER rows, each naming a holiday calendar for one year, country and language.
 * insertHolidayMaster stores a calendar and puts the new rowid on the bean. loadHolidayMaster
 * returns the full row for a year, country and language, and loadHolidayMasterId returns only its
 * id.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;
import com.dormevo.finance.library.bean.HolidayMaster;

public final class HolidayMasterDao extends DatabaseHelper {

    public final static String[] holidayMasterColumns = {
            "name",
            "language",
            "country",
            "year",
            "id",
    };

    public HolidayMasterDao(SQLiteDatabase db) {
        super(db);
    }

    public final void insertHolidayMaster(HolidayMaster holday) {
        ContentValues values = new ContentValues();
        values.put("name", holday.getName());
        values.put("language", holday.getLanguage());
        values.put("country", holday.getCountry());
        values.put("year", holday.getYear());
        long rowId = db.insert("HOLIDAY_MASTER", null, values);
        // The bean gets -1 when the insert fails, since that is what SQLiteDatabase.insert returns
        // in that case.
        holday.setId(rowId);
    }

    public final HolidayMaster loadHolidayMaster(int year, String country, String language) {
        // year is an int concatenated into the clause; country and language are bound, and
        // String.valueOf turns a null one into the text "null".
        String clause = "country=? and language=? and year=" + year;
        Cursor cursor = db.query(false,
                "HOLIDAY_MASTER",
                holidayMasterColumns,
                clause,
                new String[]{String.valueOf(country), String.valueOf(language)},
                null,
                null,
                null,
                null);
        HolidayMaster master = null;

        if (cursor.moveToFirst()) {
            master = new HolidayMaster();
            master.setName(cursor.getString(0));
            master.setLanguage(cursor.getString(1));
            master.setCountry(cursor.getString(2));
            master.setYear(cursor.getInt(3));
            master.setId(cursor.getLong(4));
        }
        cursor.close();
        return master;
    }

    public final long loadHolidayMasterId(int year, String country, String language) {
        String query = "select id from HOLIDAY_MASTER where country=? and language=? and year=" + year;
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(country), String.valueOf(language)});
        // 0 signals no matching calendar, so callers cannot tell it apart from a row whose id is
        // 0.
        long masterId = 0;
        if (cursor.moveToFirst()) {
            masterId = cursor.getLong(0);
        }
        cursor.close();
        return masterId;
    }
}
