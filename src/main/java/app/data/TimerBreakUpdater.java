/*
 * Saves the accumulated break time of a timer as a background task. The TIMER row for the timer's
 * timeId takes currentBreakMillis as its break total.
 */
package app.data;

import ads_mobile_sdk.u4_2;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;
import com.dormevo.time.bean.TimerTime;

public final class TimerBreakUpdater implements AsyncTaskRunner.VoidTask {

  public final TimerRepository source;
  public final long            timeId;
  public final long            currentBreakMillis;

  public TimerBreakUpdater(TimerRepository source, long timeId, long currentBreakMillis) {
    this.source = source;
    this.timeId = timeId;
    this.currentBreakMillis = currentBreakMillis;
  }

  @Override
  public void execute() {
    // The timer row is read first to get its punch state and the timeId used in the updates below.
    TimerTime time = source.timerDao.getTimer(timeId);
    long currentTime = System.currentTimeMillis();
    time.setBreakTotalDuration(currentBreakMillis);
    // In punch state 2 the break start is set to the current time and stored before the total is
    // written.
    if (time.getPunchState() == 2) {
      time.setBreakStart(currentTime);
      source.timerDao.updateBreakStart(time.getTimeId(), time.getBreakStart());
    }
    ContentValues values = new ContentValues();
    values.put("breakTotalDuration", Long.valueOf(time.getBreakTotalDuration()));
    ((SQLiteDatabase) source.timerDao.db).update("TIMER", values, u4_2.b(time.getTimeId(), "timeId="), null);
  }
}
