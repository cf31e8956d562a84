/*
 * Starts a break on a running timer. It refreshes the worked total, stamps the break start and
 * sets punch state 2, then writes breakStart and punchState to the TIMER row.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import com.dormevo.time.bean.TimerTime;

import app.task.AsyncTaskRunner;

public final class TimerBreakStartTask implements AsyncTaskRunner.Task {
    public final TimerRepository dataAccess;
    public final long timeId;

    public TimerBreakStartTask(TimerRepository dataAccess, long timeId) {
        this.dataAccess = dataAccess;
        this.timeId = timeId;
    }

    @Override
    public final void run() {
        TimerRepository dataStore = this.dataAccess;
        TimerTime timer = dataStore.timerDao.getTimer(this.timeId);
        long millis = System.currentTimeMillis();
        // Worked time so far, leaving out earlier breaks. For example, a first start at 09:00, now
        // at 11:00 and 15 minutes of breaks give 105 minutes, counted in milliseconds.
        long totalDuration = millis - timer.getTimeFirstStart() - timer.getBreakTotalDuration();
        timer.setTimeTotalDuration(totalDuration);
        timer.setBreakStart(millis);
        timer.setPunchState(2);

        BaseDao dao = dataStore.timerDao;
        dao.getClass();
        ContentValues values = new ContentValues();
        values.put("breakStart", Long.valueOf(timer.getBreakStart()));
        values.put("punchState", Integer.valueOf(timer.getPunchState()));
        ((SQLiteDatabase) dao.database).update("TIMER", values, "timeId=" + timer.getTimeId(), (String[]) null);

    }
}
