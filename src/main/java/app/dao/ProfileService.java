package app.dao;

import android.content.Context;

import app.dao2.DaoSession;
import app.dao2.PhotoDao;
import app.dao2.ProfileDao;

import com.dormevo.time.bean.Photo;
import com.dormevo.time.bean.Profile;

import java.util.ArrayList;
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

	/** Every profile, by name ignoring case. */
	public List<Profile> getAll() {
		List<Profile> list = new ArrayList<>();
		android.database.Cursor cursor = profileDao.db.query(false, "PROFILE", ProfileDao.columns, null, null,
				null, null, "name COLLATE NOCASE", null);
		if (cursor.moveToFirst()) {
			do {
				list.add(ProfileDao.fromCursor(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/** True when a profile other than the one with id has this name, ignoring case. */
	public boolean nameExists(long id, String name) {
		android.database.Cursor cursor = profileDao.db.rawQuery(
				"select id from PROFILE where name = ? COLLATE NOCASE and id != ?",
				new String[]{name, String.valueOf(id)});
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		return exists;
	}

	/** Stores the photo changes and writes the profile back to its row, in one transaction. */
	public void update(Profile profile, Photo photo) {
		database.runInTransaction(new ProfileUpdateTask(this, photo, profile));
	}

	/** Inserts the photo (when it has an image) and the profile, which takes the new ids. */
	public void add(Profile profile, Photo photo) {
		database.runInTransaction(new ProfileInsertTask(this, photo, profile));
	}

	/** Deletes the profile's photo and its row, in one transaction. */
	public void delete(Profile profile) {
		database.runInTransaction(new ProfileDeleteTask(this, profile));
	}

	/** Same as delete. */
	public void deleteProfile(Profile profile) {
		delete(profile);
	}
}
