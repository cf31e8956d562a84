/*
 * Writes TAG rows holding a name and a color, and declares the columns used to read them with a
 * rowid alias.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.nonsync.bean.Tag;

import app.db.DatabaseHelper;

public final class TagDao extends DatabaseHelper {

  public static final String[] columns = { "rowid as _id", "name",
      "color" };

  public final void insert(Tag tag) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("name", tag.getName());
    initialValues.put("color", tag.getColor());
    // The rowid returned by insert is not set on the Tag.
    db.insert("TAG", null, initialValues);
  }

  public TagDao(SQLiteDatabase db) {
    super(db);
  }
}
