/*
 * Sets one status value on several TIMES rows as a background task, with one update for each id in
 * timeIds. The same ContentValues is reused for every row, and an empty array changes nothing.
 */
package app.data;

import ads_mobile_sdk.u4_2;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;

public final class TimeStatusUpdater implements AsyncTaskRunner.VoidTask {

  public final TimeRepo source;
  public final long[]   timeIds;
  public final short    status;

  public TimeStatusUpdater(TimeRepo source, long[] timeIds, short status) {
    this.source = source;
    this.timeIds = timeIds;
    this.status = status;
  }

  @Override
  public void execute() {
    ContentValues values = new ContentValues();
    for (long timeId : timeIds) {
      values.put("status", Short.valueOf(status));
      ((SQLiteDatabase) source.timeDao.db).update("TIMES", values, u4_2.b(timeId, "rowid="), null);
    }
  }
}
