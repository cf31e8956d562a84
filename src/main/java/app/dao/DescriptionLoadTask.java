/*
 * Reads every DESCRIPTION row, with the id from column 0 and the name from column 1, into
 * descriptionDao.descriptions in case-insensitive name order. It repeats the query in
 * DescriptionDao.fetchAll but returns nothing, so callers read the field after execute.
 */
package app.dao;

import android.database.Cursor;

import com.dormevo.time.bean.Description;

import java.util.ArrayList;

import app.core.TaskRunner;

/**
 * Load description data into descriptions.
 */
public final class DescriptionLoadTask implements TaskRunner.Task {
  public final DescriptionDao descriptionDao;

  public DescriptionLoadTask(DescriptionDao descriptionDao) {
    this.descriptionDao = descriptionDao;
  }

  @Override
  public void execute() {
    ArrayList<Description> list = new ArrayList<>();
    Cursor cursor = descriptionDao.table.db.query(false, "DESCRIPTION", app.dao2.DescriptionDao.descriptionColumns, null,
        null, null, null, "name COLLATE NOCASE", null);
    if (cursor.moveToFirst()) {
      do {
        Description description = new Description();
        description.setId(cursor.getLong(0));
        description.setName(cursor.getString(1));
        list.add(description);
      } while (cursor.moveToNext());
    }
    cursor.close();
    // The field is assigned only after the loop ends and the cursor is closed, so it never holds a
    // partly filled list.
    descriptionDao.descriptions = list;
  }
}
