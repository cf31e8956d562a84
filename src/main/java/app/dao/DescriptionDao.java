/*
 * Description DAO: reuses the session's description table object, creating it only when the
 * session has none. It offers a name-ordered read of all DESCRIPTION rows and a row-by-row delete.
 */
package app.dao;

import android.content.Context;

import com.dormevo.time.bean.Description;

import java.util.List;

/**
 * Description DAO , classes that use to perform description actions.
 */
public final class DescriptionDao extends BaseDao {

  public final app.dao2.DescriptionDao table;
  public List<Description> descriptions;
  public DescriptionDao(Context context) {
    super(context);
    if (database.descriptionDao == null) {
      database.descriptionDao = new app.dao2.DescriptionDao(database.getDatabase());
    }
    table = database.descriptionDao;
  }

  /** All descriptions ordered by name, ignoring case. */
  public List<Description> fetchAll() {
    java.util.ArrayList<Description> list = new java.util.ArrayList<>();
    // COLLATE NOCASE sorts names such as apple, Banana, cherry regardless of case;
    // DescriptionLoadTask runs the same query.
    android.database.Cursor cursor = table.db.query(false, "DESCRIPTION", app.dao2.DescriptionDao.descriptionColumns,
            null, null, null, null, "name COLLATE NOCASE", null);
    if (cursor.moveToFirst()) {
      do {
        Description description = new Description();
        description.setId(cursor.getLong(0));
        description.setName(cursor.getString(1));
        list.add(description);
      } while (cursor.moveToNext());
    }
    cursor.close();
    // The list is both cached in descriptions and returned, and an empty table gives an empty
    // list.
    descriptions = list;
    return list;
  }

  /** Deletes the rows of the given descriptions. */
  public void delete(List<Description> items) {
    // Each item gets its own delete, matched by rowid; an empty list deletes nothing.
    for (Description description : items) {
      table.db.delete("DESCRIPTION", "rowid=?", new String[]{String.valueOf(description.getId())});
    }
  }
}
