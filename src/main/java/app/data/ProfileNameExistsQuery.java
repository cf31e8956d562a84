/*
 * Checks whether a profile other than the one with excludeId already has the given name, ignoring
 * letter case, and returns the answer as a Boolean.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

public final class ProfileNameExistsQuery extends Object implements app.task.AsyncTaskRunner.Query {
    public final ProfileRepository repository;
    public final long excludeId;
    public final String profileName;
    public ProfileNameExistsQuery(final ProfileRepository profileRepository, final long excludeId, final String profileName) {
        this.repository = profileRepository;
        this.excludeId = excludeId;
        this.profileName = profileName;
    }
    @Override
    public final Object execute() {
        BaseDao dao = this.repository.profileDao;
        dao.getClass();
        // COLLATE NOCASE makes "Work" and "work" count as the same name, but SQLite folds only
        // ASCII letters this way, so names that differ only in the case of accented letters still
        // count as different.
        Cursor cursor = ((SQLiteDatabase) dao.database).rawQuery("select id from PROFILE where name = ? COLLATE NOCASE and id !=" + this.excludeId, new String[]{String.valueOf(this.profileName)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }
}
