/*
 * Gives timer code access to the stored timer and to the time, project, client, break and mileage
 * DAOs, all from the shared database helper. loadTime returns the stored timer as it is, while
 * loadTimeWithTotals also brings its running totals up to the current moment. addBreak turns the
 * break start and end held on a timer into a saved break row, and then marks the parent time entry
 * as having a break.
 */
package app.data;

import ads_mobile_sdk.j00;
import ads_mobile_sdk.u4_2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.punch.PunchPreferences;

import app.dao2.ClientDao;
import app.db.DatabaseHelper;
import app.dao2.ProjectDao;
import app.dao2.BreakTable;
import app.dao2.MileageDao;
import app.dao2.TimeRepository;
import dao.TimerDao;
import base.BaseDao;

public final class TimerRepository extends DatabaseRepo {
    public final TimerDao timerDao;
    public final TimeRepository breakDao;
    public final ProjectDao projectDao;
    public final ClientDao clientDao;
    public final BreakTable timeBreakDao;
    public final MileageDao costDao;
    public TimerRepository(Context context) {
        super(context);
        timerDao = ((DatabaseHelper) dbHelper).getTimerDao();
        // breakDao holds the time DAO, not the break DAO. addBreak uses it to update the parent
        // TIMES row.
        breakDao = ((DatabaseHelper) dbHelper).getTimeDao();
        projectDao = ((DatabaseHelper) dbHelper).getProjectDao();
        clientDao = ((DatabaseHelper) dbHelper).getClientDao();
        timeBreakDao = ((DatabaseHelper) dbHelper).getTimeBreakDao();
        costDao = ((DatabaseHelper) dbHelper).getMileageDao();
    }
    /**
     * Any exception from the DAO is rethrown as a RuntimeException, with the original exception as
     * its cause.
     */
    public final com.dormevo.time.bean.TimerTime loadTime(final long id) {
        try {
            com.dormevo.time.bean.TimerTime time = this.timerDao.getTimer(id);
            return time;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * The totals are computed on the returned object only, and nothing is written back to the
     * database.
     */
    public final com.dormevo.time.bean.TimerTime loadTimeWithTotals(final long id) {
        try {
            com.dormevo.time.bean.TimerTime time = this.timerDao.getTimer(id);
            // No timer row (no timer since the last stop): nothing to total, drawn as stopped.
            if (time == null) {
                return null;
            }
            // A single clock reading is used for every field, so the break end, the last end and
            // both totals agree with each other.
            long currentTimeMillis = System.currentTimeMillis();
            long breakTotalDuration = time.getBreakTotalDuration();
            // A break is still running: count it up to now
            if (time.getPunchState() == 2) {
                breakTotalDuration += currentTimeMillis - time.getBreakStart();
                time.setBreakTotalDuration(breakTotalDuration);
                time.setBreakEnd(currentTimeMillis);
            }
            // Example: the timer first started at 1,000 ms, it is now 10,000 ms and breaks total
            // 2,000 ms, so the time total is 10,000 - 1,000 - 2,000 = 7,000 ms.
            time.setTimeTotalDuration((currentTimeMillis - time.getTimeFirstStart()) - breakTotalDuration);
            time.setTimeLastEnd(currentTimeMillis);
            return time;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * This method is static and takes the repository as an argument, and the timer must already
     * hold its time id and the break start and end.
     */
    public static final void addBreak(final TimerRepository timerRepository, final com.dormevo.time.bean.TimerTime timerTime) {
        // Only the paid flag comes from the saved break settings, and every other field comes from
        // the timer.
        com.dormevo.time.bean.TimeBreak breakSettings = ((PunchPreferences) timerRepository.service).getBreakSettings();
        com.dormevo.time.bean.TimeBreak timeBreak = new com.dormevo.time.bean.TimeBreak();
        timeBreak.setTimeId(timerTime.getTimeId());
        timeBreak.setBreakDate(j00.z(timerTime.getBreakStart(), "yyyy-MM-dd"));
        timeBreak.setStartTime(j00.z(timerTime.getBreakStart(), "HH:mm"));
        timeBreak.setEndTime(j00.z(timerTime.getBreakEnd(), "HH:mm"));
        timeBreak.setNotes(timerTime.getBreakNotes());
        timeBreak.setDuration(j00.m(timeBreak.getBreakDate(), timeBreak.getStartTime(), j00.q(timeBreak.getBreakDate(), timeBreak.getStartTime(), timeBreak.getEndTime()), timeBreak.getEndTime()));
        timeBreak.setHasPaid(breakSettings.isHasPaid());
        // The break row is inserted first and the time entry is flagged afterwards, as two
        // separate statements.
        timerRepository.timeBreakDao.insertBreak(timeBreak);
        // Flag the time entry as having a break
        BaseDao timeDao = timerRepository.breakDao;
        long timeId = timeBreak.getTimeId();
        ContentValues values = new ContentValues();
        // TimeBreakListQuery loads breaks only for entries whose isHasBreak() is true, so this
        // flag is what lets the new break appear there.
        values.put("hasBreak", Boolean.TRUE);
        ((SQLiteDatabase) timeDao.database).update("TIMES", values, u4_2.b(timeId, "rowid = "), null);
    }
}
