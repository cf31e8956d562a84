/*
 * Reads the PHOTO row with the given rowid into photoDao.photo, or null when no such row exists.
 * PhotoDao.loadPhoto runs this task and returns that field.
 */
package app.dao;

import android.database.Cursor;

import com.dormevo.time.bean.Photo;

import app.core.TaskRunner;

/**
 * Load photo by photoId.
 */
public final class PhotoLoadTask implements TaskRunner.Task {
  public final PhotoDao photoDao;
  public final long photoId;

  public PhotoLoadTask(PhotoDao photoDao, long photoId) {
    this.photoDao = photoDao;
    this.photoId = photoId;
  }

  @Override
  public void execute() {
    Cursor cursor = photoDao.table.db.query(false, "PHOTO", app.dao2.PhotoDao.columns, "rowid=" + photoId, null,
        null, null, null, null);
    Photo photo;
    if (cursor.moveToFirst()) {
      photo = new Photo();
      // Columns are read by position as id, type and image blob, so they depend on the order of
      // PhotoDao.columns.
      photo.setId(cursor.getLong(0));
      photo.setType(cursor.getInt(1));
      photo.setImage(cursor.getBlob(2));
    } else {
      photo = null;
    }
    cursor.close();
    photoDao.photo = photo;
  }
}
