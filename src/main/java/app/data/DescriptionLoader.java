/*
 * Loads every description row into Description beans as a background task, sorted by name ignoring
 * case. Only column 0 (read as the id) and column 1 (read as the name) are used, so
 * descriptionColumns must start with those two. An empty table yields an empty list.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;
import com.dormevo.time.bean.Description;
import java.util.ArrayList;
import java.util.List;

public final class DescriptionLoader implements AsyncTaskRunner.Task<List<Description>> {

  public final DescriptionDao source;

  public DescriptionLoader(DescriptionDao source) {
    this.source = source;
  }

  @Override
  public List<Description> call() {
    List<Description> list = new ArrayList<>();
    Cursor cursor = ((SQLiteDatabase) source.descriptionHelper.db)
        .query(false, "DESCRIPTION", app.dao2.DescriptionDao.descriptionColumns, null, null, null, null, "name COLLATE NOCASE", null);
    if (cursor.moveToFirst()) {
      do {
        Description description = new Description();
        description.setId(cursor.getLong(0));
        description.setName(cursor.getString(1));
        list.add(description);
      } while (cursor.moveToNext());
    }
    cursor.close();
    return list;
  }
}
