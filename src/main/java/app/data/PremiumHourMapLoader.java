/*
 * Loads all premium hours, ordered by name without regard to case, into a HashMap keyed by id as a
 * string. It runs as a result task for AsyncTaskRunner.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import com.dormevo.time.bean.PremiumHour;

import app.dao2.PremiumHourDao;

import java.util.HashMap;

import app.task.AsyncTaskRunner;

public final class PremiumHourMapLoader implements AsyncTaskRunner.ResultTask {
    public final PremiumHourDataStore dataAccess;


    public PremiumHourMapLoader(PremiumHourDataStore dataAccess) {
        this.dataAccess = dataAccess;
    }

    @Override
    public final Object call() {
        BaseDao dao = this.dataAccess.premiumHourDao;
        dao.getClass();
        HashMap map = new HashMap();
        Cursor cursor = ((SQLiteDatabase) dao.database).query(false, "PREMIUM_HOUR", PremiumHourDao.columns, null, null, null, null, "name COLLATE NOCASE", null);
        if (cursor.moveToFirst()) {
            do {
                // PremiumHourDao.fromCursor maps each row and pairs with the
                // PremiumHourDao.columns list used in the query.
                PremiumHour premiumHour = PremiumHourDao.fromCursor(cursor);
                // Keys are decimal strings, so id 7 becomes "7". A HashMap keeps no order, so the
                // query's ORDER BY does not survive in the result.
                map.put("" + premiumHour.getId(), premiumHour);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return map;
    }
}
