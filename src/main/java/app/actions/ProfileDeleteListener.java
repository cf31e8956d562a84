/*
 * Deletes the current profile and its photo in one database transaction, clears the saved default
 * profile id if it pointed at that profile, and closes the screen.
 */
package app.actions;

import android.content.SharedPreferences;

import com.dormevo.time.ProfileActivity;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Profile;

import app.dao.ProfileService;
import app.dao2.DaoSession;
import app.dao2.ProfileDao;
import app.dialog.TitledDialog;
import app.export.AppSettings;

public class ProfileDeleteListener implements TitledDialog.OnResultListener {

	public final ProfileActivity activity;

	public ProfileDeleteListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object object) {
		ProfileService profileLoader = activity.profileDao;
		Profile profile = activity.profile;
		DaoSession connection = profileLoader.database;
		try {
			// The photo and the profile row are removed together; endTransaction in finally rolls
			// both back if either delete throws before setTransactionSuccessful.
			connection.database.beginTransaction();
			profileLoader.photoDao.delete(profile.getPhotoId());
			ProfileDao handle = profileLoader.profileDao;
			long id = profile.getId();
			handle.database.delete("PROFILE", "id=" + id, null);
			connection.database.setTransactionSuccessful();
		} finally {
			connection.database.endTransaction();
		}
		// Uses the in-memory profile object, so its id can still be read after the row is gone.
		if (activity.profile.getId() == activity.mediaHelper.getProfileId()) {
			AppSettings preferences = activity.mediaHelper;
			String prefProfileId = Invoice.prefProfileId;
			SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
			editor.remove(prefProfileId);
			editor.commit();
		}
		activity.finish();
	}
}
