/*
 * Builds a lookup from tag name to tag id by reading every TAG row, as a result task for
 * AsyncTaskRunner.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import com.dormevo.nonsync.bean.Tag;

import app.dao2.TagDao;

import java.util.HashMap;

import app.task.AsyncTaskRunner;

public final class TagNameIdLoader implements AsyncTaskRunner.ResultTask {
    public final TagRepository dataAccess;

    public TagNameIdLoader(TagRepository dataAccess) {
        this.dataAccess = dataAccess;
    }

    @Override
    public final Object call() {
        BaseDao dao = this.dataAccess.tagDao;
        dao.getClass();
        HashMap map = new HashMap();
        Cursor cursor = ((SQLiteDatabase) dao.database).query(false, "TAG", TagDao.columns, null, null, null, null, "name COLLATE NOCASE", null);
        if (cursor.moveToFirst()) {
            do {
                Tag tag = new Tag();
                tag.setId(cursor.getLong(0));
                // Names are trimmed before they become keys, so " Work " and "Work" share one key
                // and the later row in name order wins; case still counts. A null name throws
                // NullPointerException.
                tag.setName(cursor.getString(1).trim());
                // The Tag only carries the values into the map, and the id is stored as a boxed
                // Long.
                map.put(tag.getName(), tag.getId());
            } while (cursor.moveToNext());
        }

        cursor.close();
        return map;
    }
}
