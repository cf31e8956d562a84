/*
 * Removes a profile's PHOTO row, found through its photoId, and then its PROFILE row.
 * ProfileService.delete runs it through database.runInTransaction.
 */
package app.dao;

import app.core.TaskRunner;

import com.dormevo.time.bean.Profile;

public final class ProfileDeleteTask implements TaskRunner.Task {

	public final ProfileService service;

	public final Profile profile;

	public ProfileDeleteTask(ProfileService service, Profile profile) {
		this.service = service;
		this.profile = profile;
	}

	@Override
	public void execute() {
		service.photoDao.db.delete("PHOTO", "rowid=" + profile.getPhotoId(), null);
		service.profileDao.db.delete("PROFILE", "id=" + profile.getId(), null);
	}

}
