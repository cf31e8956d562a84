/*
 * Loads all tags, sorted by name without regard to case, into a HashMap from the tag id as a
 * string to a Tag with id, name and color. It runs as a result task for AsyncTaskRunner.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import com.dormevo.nonsync.bean.Tag;

import app.dao2.TagDao;

import java.util.HashMap;

import app.task.AsyncTaskRunner;

public final class TagMapLoader implements AsyncTaskRunner.ResultTask {
    public final TagRepository dataAccess;

    public TagMapLoader(TagRepository dataAccess) {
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
                // The indexes assume TagDao.columns lists id, name and color in that order.
                tag.setId(cursor.getLong(0));
                tag.setName(cursor.getString(1));
                tag.setColor(cursor.getInt(2));
                // Keys are decimal strings, so id 12 is looked up as "12". The map does not keep
                // the query's order.
                map.put("" + tag.getId(), tag);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return map;
    }
}
