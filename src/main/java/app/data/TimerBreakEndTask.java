/*
 * Ends the current break of a running timer. It loads the timer, adds the break's length to the
 * running break total and, when the option is on, records the break. It then stores breakEnd, the
 * new total and punch state 1 on the TIMER row.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.punch.PunchPreferences;

import base.BaseDao;

import com.dormevo.time.bean.TimerTime;

import dao.TimerDao;

import app.task.AsyncTaskRunner;

public final class TimerBreakEndTask implements AsyncTaskRunner.Task {
    public final TimerRepository dataAccess;
    public final long timeId;

    public TimerBreakEndTask(TimerRepository dataAccess, long timeId) {
        this.dataAccess = dataAccess;
        this.timeId = timeId;
    }

    @Override
    public final void run() {
        TimerRepository dataStore = this.dataAccess;
        TimerDao timerDao = this.dataAccess.timerDao;
        long timeid = this.timeId;
        TimerTime timer = timerDao.getTimer(timeid);
        long millis = System.currentTimeMillis();
        // Break length in milliseconds. For example, breakStart at 12:00 and now at 12:30 give
        // 1,800,000 ms, so a prior total of 600,000 ms becomes 2,400,000.
        long diff = millis - timer.getBreakStart();
        timer.setBreakEnd(millis);
        timer.setBreakTotalDuration(timer.getBreakTotalDuration() + diff);
        // With the start-end break option on, the break is written out through
        // TimerRepository.addBreak, and the notes for this timeId are set to an empty string.
        if (((PunchPreferences) dataStore.service).isStartEndBreakTime()) {
            TimerRepository.addBreak(dataStore, timer);
            dataStore.timerDao.updateNotes(this.timeId, "");
        }

        // 1 is the same state that punch-in sets, taking the timer out of the on-break state 2.
        timer.setPunchState(1);
        BaseDao dao = dataStore.timerDao;
        dao.getClass();
        ContentValues values = new ContentValues();
        values.put("breakEnd", Long.valueOf(timer.getBreakEnd()));
        values.put("breakTotalDuration", Long.valueOf(timer.getBreakTotalDuration()));
        values.put("punchState", Integer.valueOf(timer.getPunchState()));
        ((SQLiteDatabase) dao.database).update("TIMER", values, "timeId=" + timer.getTimeId(), (String[]) null);

    }
}
