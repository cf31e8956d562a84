/*
 * Moves a timer's first start. It sets timeFirstStart on the TIMER row and date1 on the linked
 * TIMES row, both keyed by the same id. The TIMER update through timerDao runs first, then the
 * TIMES update through breakDao.
 */
package app.data;

import ads_mobile_sdk.j00;
import ads_mobile_sdk.u4_2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import app.task.AsyncTaskRunner;

public final class TimeStartUpdateTask implements AsyncTaskRunner.Task {
    public final TimerRepository dataAccess;
    public final long timeId;
    public final long timeFirstStart;

    public TimeStartUpdateTask(
            TimerRepository dataAccess, long timeId, long timeFirstStart) {
        this.dataAccess = dataAccess;
        this.timeId = timeId;
        this.timeFirstStart = timeFirstStart;
    }

    @Override
    public final void run() {
        TimerRepository dataStore = this.dataAccess;

        BaseDao dao = dataStore.timerDao;
        ContentValues values = new ContentValues();
        values.put("timeFirstStart", Long.valueOf(timeFirstStart));
        SQLiteDatabase database = (SQLiteDatabase) dao.database;
        // The timer's timeId is also the rowid of its TIMES record, because TimerPunchInTask sets
        // timeId from the saved record's id.
        long id = timeId;
        database.update("TIMER", values, u4_2.b(id, "timeId="), null);


        dao = dataStore.breakDao;
        // Built by j00.z from the same timeFirstStart, with the pattern yyyy-MM-dd HH:mm, so date1
        // follows the TIMER value.
        String firstStart = j00.z(timeFirstStart, "yyyy-MM-dd HH:mm");
        values = new ContentValues();
        values.put("date1", firstStart);
        database = (SQLiteDatabase) dao.database;
        database.update("TIMES", values, u4_2.b(id, "rowid = "), null);

    }
}
