/*
 * Builds a map from each tag's trimmed name to its rowid and stores it in tagDao.tagIdMap.
 */
package app.dao;

import android.database.Cursor;

import com.dormevo.nonsync.bean.Tag;

import java.util.HashMap;

import app.core.TaskRunner;

/**
 * Load tag data into tagIdMap.
 */
public final class TagMapLoadTask implements TaskRunner.Task {
  public final TagDao tagDao;

  public TagMapLoadTask(TagDao tagDao) {
    this.tagDao = tagDao;
  }

  @Override
  public void execute() {
    HashMap<String, Long> map = new HashMap<>();
    Cursor cursor = tagDao.table.db.query(false, "TAG", app.dao2.TagDao.columns, null, null, null, null,
        "name COLLATE NOCASE", null);
    if (cursor.moveToFirst()) {
      do {
        Tag tag = new Tag();
        tag.setId(cursor.getLong(0));
        // Names must be non-null for trim to work. Keys stay case-sensitive, and names that are
        // equal after trimming, such as " Home" and "Home", keep only the later row's id.
        tag.setName(cursor.getString(1).trim());
        map.put(tag.getName(), tag.getId());
      } while (cursor.moveToNext());
    }
    cursor.close();
    tagDao.tagIdMap = map;
  }

}
