package app.dao;

import android.content.Context;

import com.dormevo.time.bean.Photo;

/**
 * Photo DAO, class that use to perform photo action.
 */
public final class PhotoDao extends BaseDao {

  public final app.dao2.PhotoDao table;
  public Photo photo;
  /**
   * Shares the session's photo table, creating it only when it is absent.
   */
  public PhotoDao(Context context) {
    super(context);
    if (database.photoDao == null) {
      database.photoDao = new app.dao2.PhotoDao(database.getDatabase());
    }
    table = database.photoDao;
  }

  /** The photo with this id, or null when there is none. */
  public Photo loadPhoto(long photoId) {
    new PhotoLoadTask(this, photoId).execute();
    return photo;
  }
}
