/*
 * Reads the id, name and colour of every TAG row into tagDao.tags in case-insensitive name order.
 * It repeats the query in TagDao.getAll without returning the list, so callers read the field
 * after execute.
 */
package app.dao;

import android.database.Cursor;

import com.dormevo.nonsync.bean.Tag;

import java.util.ArrayList;

import app.core.TaskRunner;

/**
 * Load tag data into tags.
 */
public final class TagLoadTask implements TaskRunner.Task {
  public final TagDao tagDao;

  public TagLoadTask(TagDao tagDao) {
    this.tagDao = tagDao;
  }

  @Override
  public void execute() {
    ArrayList<Tag> list = new ArrayList<>();
    Cursor cursor = tagDao.table.db.query(false, "TAG", app.dao2.TagDao.columns, null, null, null, null,
        "name COLLATE NOCASE", null);
    if (cursor.moveToFirst()) {
      do {
        Tag tag = new Tag();
        tag.setId(cursor.getLong(0));
        tag.setName(cursor.getString(1));
        tag.setColor(cursor.getInt(2));
        list.add(tag);
      } while (cursor.moveToNext());
    }
    cursor.close();
    // An empty table leaves tags as an empty list, not null.
    tagDao.tags = list;
  }

}
