/*
 * Saves a profile together with its photo. It first brings the PHOTO table in line with the photo
 * object, then updates the PROFILE row, so the profile's photoId is settled before it is written.
 * Photo rows go through relatedDao and the profile through profileDao, both on the
 * ProfileRepository.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import com.dormevo.time.bean.Photo;
import com.dormevo.time.bean.Profile;

import app.task.AsyncTaskRunner;

public final class ProfileSaveTask implements AsyncTaskRunner.Task {
    public final ProfileRepository dataAccess;
    public final Photo photo;
    public final Profile profile;

    public ProfileSaveTask(ProfileRepository dataAccess, Photo photo, Profile profile) {
        this.dataAccess = dataAccess;
        this.photo = photo;
        this.profile = profile;
    }

    @Override
    public final void run() {
        // A non-zero id means the photo already has a row. If its image is null, the row named by
        // the profile's photoId is deleted and the link is set to 0.
        if (photo.getId() != 0) {
            if (photo.getImage() == null) {
                dataAccess.relatedDao.delete(profile.getPhotoId());
                profile.setPhotoId(0);
            } else {
                // A photo that has a row and an image only gets its type and image rewritten,
                // matched by rowid.
                BaseDao photoDao = dataAccess.relatedDao;
                photoDao.getClass();
                ContentValues values = new ContentValues();
                values.put("type", photo.getType());
                values.put("image", photo.getImage());
                ((SQLiteDatabase) photoDao.database).update("PHOTO", values, "rowid=" + photo.getId(), (String[]) null);
            }
        } else if (photo.getImage() != null) {
            // A new photo with an image is inserted, and its id is read right after, so insert
            // must leave the new id on the photo. A new photo without an image changes nothing.
            dataAccess.relatedDao.insert(photo);
            profile.setPhotoId(photo.getId());
        }

        // The profile row is matched on its id column, not on rowid as the photo update is.
        BaseDao profileDao = dataAccess.profileDao;
        profileDao.getClass();
        ContentValues values = new ContentValues();
        values.put("name", profile.getName());
        values.put("addr1", profile.getAddress1());
        values.put("addr2", profile.getAddress2());
        values.put("addr3", profile.getAddress3());
        values.put("phone", profile.getPhone());
        values.put("fax", profile.getFax());
        values.put("web", profile.getWeb());
        values.put("registrationNum", profile.getRegistrationNum());
        values.put("bankAccount", profile.getBankAccount());
        // photoId is 0 after a removal, the new id after an insert, and unchanged otherwise.
        values.put("photoId", Long.valueOf(profile.getPhotoId()));
        values.put("email", profile.getEmail());
        ((SQLiteDatabase) profileDao.database).update("PROFILE", values, "id=" + profile.getId(), (String[]) null);

    }
}
