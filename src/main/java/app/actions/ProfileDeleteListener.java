package app.actions;

import android.content.SharedPreferences;

import com.dormevo.time.ProfileAddActivity;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Profile;

import app.data.task.ProfileLoader;
import app.dialog.TitledDialog;
import app.export.AppSettings;
import storage.DatabaseConnection;
import tables.DatabaseHandle;

public class ProfileDeleteListener implements TitledDialog.OnResultListener {

	public final ProfileAddActivity activity;

	public ProfileDeleteListener(ProfileAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object object) {
		ProfileLoader profileLoader = activity.presenter;
		Profile profile = activity.profile;
		DatabaseConnection connection = (DatabaseConnection) profileLoader.connection;
		try {
			// Photo removal and row deletion run inside one transaction. endTransaction in finally
			// rolls both back unless setTransactionSuccessful was reached.
			connection.database.beginTransaction();
			profileLoader.photoManager.delete(profile.getPhotoId());
			DatabaseHandle handle = profileLoader.handle;
			long id = profile.getId();
			handle.database.delete("PROFILE", "id=" + id, null);
			connection.database.setTransactionSuccessful();
		} finally {
			connection.database.endTransaction();
		}
		// If the deleted profile was the saved default, its preference is removed so it no longer
		// points at a missing row.
		if (activity.profile.getId() == activity.preferences.getProfileId()) {
			AppSettings preferences = activity.preferences;
			String prefProfileId = Invoice.prefProfileId;
			SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
			editor.remove(prefProfileId);
			editor.commit();
		}
		activity.finish();
	}
}
