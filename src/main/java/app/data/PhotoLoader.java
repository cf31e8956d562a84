/*
 * Fetches one photo by rowid as a background task, and returns null when no row matches. Columns 0
 * to 2 of PhotoDao.columns are read as id, type and image bytes, so that column order must hold.
 */
package app.data;

import ads_mobile_sdk.u4_2;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.dao2.PhotoDao;
import app.task.AsyncTaskRunner;
import com.dormevo.time.bean.Photo;

public final class PhotoLoader implements AsyncTaskRunner.Task<Photo> {

  public final ProjectDataStore source;
  public final long             photoId;

  public PhotoLoader(ProjectDataStore source, long photoId) {
    this.source = source;
    this.photoId = photoId;
  }

  @Override
  public Photo call() {
    SQLiteDatabase db = (SQLiteDatabase) source.store.db;
    String where = u4_2.b(photoId, "rowid=");
    Cursor cursor = db.query(
        false, "PHOTO", PhotoDao.columns, where, null, null, null, null, null);
    Photo photo = null;
    if (cursor.moveToFirst()) {
      photo = new Photo();
      photo.setId(cursor.getLong(0));
      photo.setType(cursor.getInt(1));
      photo.setImage(cursor.getBlob(2));
    }
    cursor.close();
    return photo;
  }
}
