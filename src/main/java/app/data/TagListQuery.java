/*
 * Loads every tag, sorted by name without regard to case, as a list of Tag beans that each hold an
 * id, a name and a colour.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dao2.TagDao;
import base.BaseDao;

import java.util.ArrayList;

public final class TagListQuery implements app.task.AsyncTaskRunner.Query {
    public final TagRepository repository;
    public TagListQuery(final TagRepository tagRepository) {
        this.repository = tagRepository;
    }
    @Override
    public final Object execute() {
        BaseDao dao = this.repository.tagDao;
        dao.getClass();
        ArrayList arrayList = new ArrayList();
        // Sorting with COLLATE NOCASE puts "alpha" before "Beta", the reverse of plain binary
        // order, where uppercase letters sort first.
        Cursor cursor = ((SQLiteDatabase) dao.database).query(false, "TAG", TagDao.columns, null, null, null, null, "name COLLATE NOCASE", null);
        if (cursor.moveToFirst()) {
            do {
                com.dormevo.nonsync.bean.Tag tag = new com.dormevo.nonsync.bean.Tag();
                // Columns are read by position, so TagDao.columns must start with id, name and
                // color, in that order.
                tag.setId(cursor.getLong(0));
                // Unlike ProjectMapQuery, this keeps names exactly as stored, without trimming.
                tag.setName(cursor.getString(1));
                tag.setColor(cursor.getInt(2));
                arrayList.add(tag);
            } while (cursor.moveToNext());
        }
        // When there are no tags, the result is an empty list.
        cursor.close();
        return arrayList;
    }
}
