package manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.nonsync.BaseActivity;
import com.dormevo.time.bean.Photo;
import com.dormevo.time.bean.Profile;

import app.dao2.ProfileDao;
import app.data.ProfileNameExistsQuery;
import app.data.ProfileRepository;
import app.data.ProfileSaveTask;
import app.task.AsyncTaskRunner;

import java.util.ArrayList;
import java.util.List;

/** Reads and writes company profiles together with their logo photos. */
public final class ProfileManager {

    public final ProfileRepository repository;

    public ProfileManager(BaseActivity activity) {
        this.repository = new ProfileRepository(activity);
    }

    /** Every profile, by name ignoring case. */
    public List<Profile> getAll() {
        List<Profile> list = new ArrayList<>();
        Cursor cursor = repository.profileDao.db.query(false, "PROFILE", ProfileDao.columns, null, null,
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
        return (Boolean) AsyncTaskRunner.execute(new ProfileNameExistsQuery(repository, id, name));
    }

    /** Stores the photo changes and writes the profile back to its row. */
    public void update(Profile profile, Photo photo) {
        AsyncTaskRunner.execute(new ProfileSaveTask(repository, photo, profile));
    }

    /** Inserts the photo (when it has an image) and then the profile, which takes the new ids. */
    public void add(Profile profile, Photo photo) {
        SQLiteDatabase db = repository.profileDao.db;
        db.beginTransaction();
        try {
            if (photo.getImage() != null) {
                repository.relatedDao.insert(photo);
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
            values.put("bankAccount", profile.getBankAccount());
            values.put("photoId", profile.getPhotoId());
            values.put("email", profile.getEmail());
            profile.setId(db.insert("PROFILE", null, values));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the profile's photo and its row. */
    public void delete(Profile profile) {
        SQLiteDatabase db = repository.profileDao.db;
        db.beginTransaction();
        try {
            repository.relatedDao.delete(profile.getPhotoId());
            db.delete("PROFILE", "id=?", new String[]{String.valueOf(profile.getId())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
