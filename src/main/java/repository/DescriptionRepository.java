package repository;

import android.content.Context;

import app.data.DatabaseRepo;
import app.db.DatabaseHelper;

import com.dormevo.time.bean.Description;

/**
 * Work descriptions: gives the description DAO of the shared session and deletes descriptions.
 */
public final class DescriptionRepository extends DatabaseRepo {

    public final app.dao2.DescriptionDao dao;

    public DescriptionRepository(Context context) {
        super(context);
        DatabaseHelper helper = (DatabaseHelper) dbHelper;
        if (helper.descriptionDao == null) {
            helper.descriptionDao = new app.dao2.DescriptionDao(helper.getDatabase());
        }
        dao = helper.descriptionDao;
    }

    /** Deletes the description's row. */
    public void deleteDescription(Description description) {
        dao.db.delete("DESCRIPTION", "rowid=?", new String[]{String.valueOf(description.getId())});
    }
}
