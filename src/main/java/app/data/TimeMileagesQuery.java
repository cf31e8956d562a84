/*
 * Collects the mileage rows for a list of time entries. For each time flagged as having mileage,
 * it reads the MILEAGE rows with that timeId, narrowed by the optional filter, in date and time
 * order. Each Mileage is stamped with the time's client, project, colors, status and tag ids.
 * Results follow the order of the time list.
 */
package app.data;

import ads_mobile_sdk.m0_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;

import base.BaseDao;
import app.dao2.MileageDao;

import java.util.ArrayList;
import java.util.List;

public final class TimeMileagesQuery implements app.task.AsyncTaskRunner.Query {
    public final ClientRepo owner;
    public final List times;
    public final String filter;

    public TimeMileagesQuery(ClientRepo clientRepo, List times, String filter) {
        this.owner = clientRepo;
        this.times = times;
        this.filter = filter;
    }

    @Override
    public final Object run() {
        // In ClientRepo the field clientDao holds the MileageDao, so its database handle serves
        // the MILEAGE query.
        BaseDao mileageDao = this.owner.clientDao;
        ArrayList arrayList = new ArrayList();
        for (Time time : (List<Time>) this.times) {
            // A time whose flag is unset is skipped without a query, so any mileage rows stored
            // under it are not returned.
            if (time.isHasMileage()) {
                String where = "timeId=" + time.getId();
                String filter = this.filter;
                // A null or empty filter leaves the clause as the timeId match alone.
                if (!TextUtils.isEmpty(filter)) {
                    where = m0_2.b(where, " and ", filter);
                }
                SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) mileageDao.database;
                Cursor cursorQuery = sqLiteDatabase.query(false, "MILEAGE", MileageDao.columns, where, null, null, null, "mileageDate, mileageTime", null);
                if (cursorQuery.moveToFirst()) {
                    do {
                        Mileage mileage = MileageDao.fromCursor(cursorQuery);
                        mileage.setClientName(time.getClientName());
                        mileage.setProjectName(time.getProjectName());
                        mileage.setProjectColor(time.getProjectColor());
                        mileage.setClientColor(time.getClientColor());
                        mileage.setStatus(time.getStatus());
                        mileage.setTagIds(time.getTagIds());
                        arrayList.add(mileage);
                    } while (cursorQuery.moveToNext());
                }
                cursorQuery.close();
            }
        }
        return arrayList;
    }
}
