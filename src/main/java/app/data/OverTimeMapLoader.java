/*
 * Reads every overtime rule into a HashMap as a background task, keyed by the rule id as a decimal
 * string (id 7 is stored under "7"). The query sorts the rows by name, but the HashMap does not
 * keep that order.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;
import com.dormevo.time.bean.OverTime;
import java.util.HashMap;
import java.util.Map;

public final class OverTimeMapLoader implements AsyncTaskRunner.Task<Map<String, OverTime>> {

  public final OverTimeDao overTimeDao;

  public OverTimeMapLoader(OverTimeDao overTimeDao) {
    this.overTimeDao = overTimeDao;
  }

  @Override
  public Map<String, OverTime> call() {
    Map<String, OverTime> map = new HashMap<>();
    Cursor cursor = ((SQLiteDatabase) overTimeDao.overTimeHelper.db)
        .query(false, "OVER_TIME", app.dao2.OverTimeDao.columns, null, null, null, null, "name COLLATE NOCASE", null);
    if (cursor.moveToFirst()) {
      do {
        OverTime time = app.dao2.OverTimeDao.fromCursor(cursor);
        map.put("" + time.getId(), time);
      } while (cursor.moveToNext());
    }
    cursor.close();
    return map;
  }
}
