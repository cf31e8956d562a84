/*
 * Holds the profile DAO, which ProfileNameExistsQuery uses, and a photo DAO, both taken from the
 * shared database helper when the repository is built.
 */
package app.data;

import app.db.DatabaseHelper;
import app.dao2.ProfileDao;
import app.dao2.PhotoDao;

import com.dormevo.nonsync.BaseActivity;

public final class ProfileRepository extends DatabaseRepo {
    public final ProfileDao profileDao;
    public final PhotoDao relatedDao;
    public ProfileRepository(BaseActivity activity) {
        super(activity);
        profileDao = ((DatabaseHelper) dbHelper).getProfileDao();
        relatedDao = ((DatabaseHelper) dbHelper).getPhotoDao();
    }
}
