/*
 * Sets one tagIds string on several TIMES rows as a background task, with one update for each id
 * in timeIds. The same ContentValues is reused for every row, and an empty array changes nothing.
 */
package app.data;

import ads_mobile_sdk.u4_2;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;

public final class TimeTagsUpdater implements AsyncTaskRunner.VoidTask {

  public final TimeRepo source;
  public final long[]   timeIds;
  public final String   tagIds;

  public TimeTagsUpdater(TimeRepo source, long[] timeIds, String tagIds) {
    this.source = source;
    this.timeIds = timeIds;
    this.tagIds = tagIds;
  }

  @Override
  public void execute() {
    ContentValues values = new ContentValues();
    for (long timeId : timeIds) {
      values.put("tagIds", tagIds);
      ((SQLiteDatabase) source.timeDao.db).update("TIMES", values, u4_2.b(timeId, "rowid="), null);
    }
  }
}
