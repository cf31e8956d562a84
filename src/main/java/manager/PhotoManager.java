package manager;

import android.database.Cursor;

import com.dormevo.nonsync.BaseActivity;
import com.dormevo.time.bean.Photo;

import app.dao2.PhotoDao;
import app.data.ProfileRepository;

/** Loads the stored logo photos of company profiles. */
public final class PhotoManager {

    public final ProfileRepository repository;

    public PhotoManager(BaseActivity activity) {
        this.repository = new ProfileRepository(activity);
    }

    /** The photo with this id, or null when there is none. */
    public Photo getPhoto(long id) {
        Cursor cursor = repository.relatedDao.db.query(false, "PHOTO", PhotoDao.columns, "rowid=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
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
