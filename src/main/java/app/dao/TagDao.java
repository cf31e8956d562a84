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
}
