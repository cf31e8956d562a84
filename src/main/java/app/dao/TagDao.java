package app.dao;

import android.content.Context;
import android.database.Cursor;

import com.dormevo.nonsync.bean.Tag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.TaskRunner;

/**
 * Tag DAO ,classed used to perform tag actions.
 */
public final class TagDao extends BaseDao {
  public final app.dao2.TagDao table;

  public TagDao(Context context) {
    super(context);
    if (database.tagDao == null) {
      database.tagDao = new app.dao2.TagDao(database.getDatabase());
    }
    table = database.tagDao;
  }

  public List<Tag> tags;
  public Map<String, Tag> tagMap;
  public Map<String, Long> tagIdMap;
  /**
   * Runs the query right away on the calling thread and returns the map it built. An empty TAG
   * table gives an empty map, not null.
   */
  public Map<String, Tag> getTags() {
    TaskRunner.Task task = new TaskRunner.Task() {
        @Override
        public void execute() {
            HashMap<String, Tag> map = new HashMap<>();
            Cursor cursor = table.db.query(false, "TAG", app.dao2.TagDao.columns, null, null, null, null,
                    "name COLLATE NOCASE", null);
            if (cursor.moveToFirst()) {
                do {
                    Tag tag = new Tag();
                    tag.setId(cursor.getLong(0));
                    tag.setName(cursor.getString(1));
                    tag.setColor(cursor.getInt(2));
                    // Keys are the id as a string, so tag 7 is stored under "7"; a row with a
                    // repeated id would replace the earlier one.
                    map.put("" + tag.getId(), tag);
                } while (cursor.moveToNext());
            }
            cursor.close();
            tagMap = map;
        }
    };
      task.execute();
    return tagMap;
  }

  /** All tags ordered by name, ignoring case; empty when the table is. */
  public List<Tag> getAll() {
    java.util.ArrayList<Tag> list = new java.util.ArrayList<>();
    Cursor cursor = table.db.query(false, "TAG", app.dao2.TagDao.columns, null, null, null, null,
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
    tags = list;
    return list;
  }

  /** True when a tag other than the one with rowid id has this name, ignoring case. */
  public boolean isNameUsed(long id, String name) {
    Cursor cursor = table.db.rawQuery("select rowid from TAG where name = ? COLLATE NOCASE and rowid != ?",
            new String[]{name, String.valueOf(id)});
    boolean used = cursor.getCount() > 0;
    cursor.close();
    return used;
  }

  /** Inserts the tag's name and colour. */
  public void add(Tag tag) {
    table.insert(tag);
  }

  /** Writes the tag's name and colour to its row. */
  public void update(Tag tag) {
    android.content.ContentValues values = new android.content.ContentValues();
    values.put("name", tag.getName());
    values.put("color", tag.getColor());
    table.db.update("TAG", values, "rowid=?", new String[]{String.valueOf(tag.getId())});
  }

  /** Deletes the tag with rowid id. */
  public void delete(long id) {
    table.db.delete("TAG", "rowid=?", new String[]{String.valueOf(id)});
  }
}
