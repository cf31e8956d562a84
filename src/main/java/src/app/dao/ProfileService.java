package app.dao;

import android.content.Context;

import app.dao2.DaoSession;
import app.dao2.PhotoDao;
import app.dao2.ProfileDao;

import com.dormevo.time.bean.Profile;

import java.util.List;

/**
 * Holds the session's profile and photo DAOs, each created once and then shared, along with the
 * loaded profiles and a loaded flag.
 */
public final class ProfileService extends BaseDao {

	public List<Profile> profiles;

	public boolean loaded;

	public final ProfileDao profileDao;

	public final PhotoDao photoDao;

	public ProfileService(Context context) {
		super(context);
		DaoSession session = database;
		if (session.profileDao == null) {
			session.profileDao = new ProfileDao(session.getDatabase());
		}
		profileDao = session.profileDao;
		DaoSession photoSession = database;
		if (photoSession.photoDao == null) {
			photoSession.photoDao = new PhotoDao(photoSession.getDatabase());
		}
		photoDao = photoSession.photoDao;
	}
}
