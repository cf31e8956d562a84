/*
 * Sets the location text of one time entry as a background task. It writes both the TIMES row
 * (matched by rowid) and the TIMER row (matched by timeId), so the two tables hold the same value.
 * A null location is stored as SQL NULL.
 */
package app.data;

import ads_mobile_sdk.u4_2;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;

public final class TimeLocationUpdater implements AsyncTaskRunner.VoidTask {

  public final TimerRepository source;
  public final long            timeId;
  public final String          location;

  public TimeLocationUpdater(TimerRepository source, long timeId, String location) {
    this.source = source;
    this.timeId = timeId;
    this.location = location;
  }

  @Override
  public void execute() {
    ContentValues values = new ContentValues();
    values.put("location", location);
    ((SQLiteDatabase) source.breakDao.db).update("TIMES", values, u4_2.b(timeId, "rowid = "), null);
    ContentValues timerValues = new ContentValues();
    timerValues.put("location", location);
    ((SQLiteDatabase) source.timerDao.db).update("TIMER", timerValues, u4_2.b(timeId, "timeId = "), null);
  }
}
