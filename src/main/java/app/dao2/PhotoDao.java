/*
 * Saves PHOTO rows holding a type and an image, sets the new rowid on the Photo, and deletes rows
 * by that rowid.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.Photo;

import app.db.DatabaseHelper;

public final class PhotoDao extends DatabaseHelper {

  public static final String[] columns =
      {"rowid as _id", "type", "image"};

  public PhotoDao(SQLiteDatabase db) {
    super(db);
  }

  public final void insert(Photo photo) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("type", photo.getType());
    initialValues.put("image", photo.getImage());
    long id = db.insert("PHOTO", null, initialValues);
    photo.setId(id);
  }

  public final void delete(long id) {
    // The id is bound as a ? argument. An id with no matching row deletes nothing.
    db.delete("PHOTO", "rowid=?", new String[]{String.valueOf(id)});
  }
}
