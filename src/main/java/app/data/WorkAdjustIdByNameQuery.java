/*
 * Builds a map from each work adjustment's trimmed name to its rowid, the reverse direction of
 * WorkAdjustByIdQuery.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import java.util.HashMap;

public final class WorkAdjustIdByNameQuery implements app.task.AsyncTaskRunner.Query {
    public final WorkAdjustRepository repository;
    public WorkAdjustIdByNameQuery(final WorkAdjustRepository workAdjustRepository) {
        this.repository = workAdjustRepository;
    }
    @Override
    public final Object execute() {
        BaseDao dao = this.repository.workAdjustDao;
        dao.getClass();
        HashMap map = new HashMap();
        // Only rowid, aliased as _id, and name are selected, so columns 0 and 1 are always the id
        // and the name.
        Cursor cursor = ((SQLiteDatabase) dao.database).query(false, "WORK_ADJUST", new String[]{"rowid as _id", "name"}, null, null, null, null, "name COLLATE NOCASE", null);
        if (cursor.moveToFirst()) {
            do {
                // The Tag bean serves only as a holder for the id and name before they go into the
                // map.
                com.dormevo.nonsync.bean.Tag tag = new com.dormevo.nonsync.bean.Tag();
                tag.setId(cursor.getLong(0));
                tag.setName(cursor.getString(1).trim());
                // Names that are equal after trimming, such as "Bonus" and "Bonus ", collapse to
                // one key that holds the id read last.
                map.put(tag.getName(), Long.valueOf(tag.getId()));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return map;
    }
}
