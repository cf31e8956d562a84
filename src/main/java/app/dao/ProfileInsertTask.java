/*
 * Inserts a new profile together with its optional photo. The photo goes in first, so its new id
 * can be copied into the profile's photoId before the PROFILE row is written. ProfileService.add
 * runs this through runInTransaction.
 */
package app.dao;

import android.content.ContentValues;

import app.core.TaskRunner;

import com.dormevo.time.bean.Photo;
import com.dormevo.time.bean.Profile;

public final class ProfileInsertTask implements TaskRunner.Task {

	public final ProfileService service;

	public final Photo photo;

	public final Profile profile;

	public ProfileInsertTask(ProfileService service, Photo photo, Profile profile) {
		this.service = service;
		this.photo = photo;
		this.profile = profile;
	}

	@Override
	public void execute() {
		// A photo without image data is not stored, and the profile keeps the photoId it already
		// had.
		if (photo.getImage() != null) {
			service.photoDao.insert(photo);
			profile.setPhotoId(photo.getId());
		}
		ContentValues values = new ContentValues();
		values.put("name", profile.getName());
		values.put("addr1", profile.getAddress1());
		values.put("addr2", profile.getAddress2());
		values.put("addr3", profile.getAddress3());
		values.put("phone", profile.getPhone());
		values.put("fax", profile.getFax());
		values.put("web", profile.getWeb());
		values.put("registrationNum", profile.getRegistrationNum());
		values.put("photoId", Long.valueOf(profile.getPhotoId()));
		values.put("email", profile.getEmail());
		values.put("bankAccount", profile.getBankAccount());
		// insert returns the new row id, or -1 if the insert fails, and that value becomes the
		// profile's id.
		profile.setId(service.profileDao.db.insert("PROFILE", null, values));
	}

}
