/*
 * Saves an edited profile, bringing its photo row in line before rewriting the PROFILE row. The
 * photo must be handled first, because deleting or inserting it changes the photoId written below.
 * ProfileService.update runs it through runInTransaction.
 */
package app.dao;

import android.content.ContentValues;

import app.core.TaskRunner;

import com.dormevo.time.bean.Photo;
import com.dormevo.time.bean.Profile;

public final class ProfileUpdateTask implements TaskRunner.Task {

	public final ProfileService service;

	public final Photo photo;

	public final Profile profile;

	public ProfileUpdateTask(ProfileService service, Photo photo, Profile profile) {
		this.service = service;
		this.photo = photo;
		this.profile = profile;
	}

	@Override
	public void execute() {
		// For a photo that is already stored, a null image deletes the row and sets photoId to 0.
		// Otherwise the type and image are rewritten in place.
		if (photo.getId() != 0) {
			if (photo.getImage() == null) {
				service.photoDao.db.delete("PHOTO", "rowid=" + profile.getPhotoId(), null);
				profile.setPhotoId(0);
			} else {
				ContentValues photoValues = new ContentValues();
				photoValues.put("type", Integer.valueOf(photo.getType()));
				photoValues.put("image", photo.getImage());
				service.photoDao.db.update("PHOTO", photoValues, "rowid=" + photo.getId(), null);
			}
		} else {
			// A new photo is inserted only when it has an image, and its id becomes photoId. With
			// neither an id nor an image, the photo link stays as it was.
			if (photo.getImage() != null) {
				service.photoDao.insert(photo);
				profile.setPhotoId(photo.getId());
			}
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
		service.profileDao.db.update("PROFILE", values, "id=" + profile.getId(), null);
	}

}
