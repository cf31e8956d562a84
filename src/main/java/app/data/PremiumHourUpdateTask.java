/*
 * Writes the name, value type, rate, start and end time and week of an edited PremiumHour back to
 * its PREMIUM_HOUR row, matched by rowid, as a task for AsyncTaskRunner.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import com.dormevo.time.bean.PremiumHour;

import app.task.AsyncTaskRunner;

public final class PremiumHourUpdateTask implements AsyncTaskRunner.Task {
    public final PremiumHourDataStore dataAccess;
    public final PremiumHour premiumHour;

    public PremiumHourUpdateTask(PremiumHourDataStore dataAccess, PremiumHour PremiumHour) {
        this.dataAccess = dataAccess;
        this.premiumHour = PremiumHour;
    }

    @Override
    public final void run() {
        BaseDao dao = this.dataAccess.premiumHourDao;
        // Throws NullPointerException early if the DAO is null.
        dao.getClass();
        // Only these six columns change. An id with no matching row leaves the table as it was.
        ContentValues values = new ContentValues();
        values.put("name", this.premiumHour.getName());
        values.put("valueType", this.premiumHour.getValueType());
        values.put("rateAmount", this.premiumHour.getRateAmount());
        values.put("startTime", this.premiumHour.getStartTime());
        values.put("endTime", this.premiumHour.getEndTime());
        values.put("week", this.premiumHour.getWeek());
        ((SQLiteDatabase) dao.database).update("PREMIUM_HOUR", values, "rowid=" + premiumHour.getId(), (String[]) null);

    }
}
