/*
 * Provides the tag DAO, creating it lazily on the shared database helper if the helper does not
 * have one yet.
 */
package app.data;

import android.content.ContextWrapper;

import app.db.DatabaseHelper;
import app.dao2.TagDao;

public final class TagRepository extends DatabaseRepo {
    public final TagDao tagDao;
    public TagRepository(ContextWrapper contextWrapper) {
        super(contextWrapper);
        DatabaseHelper databaseHelper = (DatabaseHelper) dbHelper;
        TagDao tagDao = ((DatabaseHelper) dbHelper).tagDao;
        // The new DAO is stored back on the helper, so later repositories reuse the same instance
        // instead of creating another.
        if (tagDao == null) {
            databaseHelper.tagDao = new TagDao(databaseHelper.getDatabase());
            tagDao = databaseHelper.tagDao;
        }
        this.tagDao = tagDao;
    }
}
