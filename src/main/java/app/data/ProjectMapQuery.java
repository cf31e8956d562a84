/*
 * Builds a map from each project's trimmed name to its row id, for lookups by name.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dao2.ProjectDao;
import base.BaseDao;

import java.util.HashMap;

public final class ProjectMapQuery implements app.task.AsyncTaskRunner.Query {
    public final ProjectRepository repository;
    public ProjectMapQuery(final ProjectRepository projectRepository) {
        this.repository = projectRepository;
    }
    @Override
    public final Object execute() {
        BaseDao dao = this.repository.projectDao;
        dao.getClass();
        HashMap map = new HashMap();
        // Column 0 is read as the id and column 1 as the name, so ProjectDao.columns must list
        // those two first, in that order.
        Cursor cursor = ((SQLiteDatabase) dao.database).query(false, "PROJECT", ProjectDao.columns, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                com.dormevo.nonsync.bean.Tag tag = new com.dormevo.nonsync.bean.Tag();
                tag.setId(cursor.getLong(0));
                tag.setName(cursor.getString(1).trim());
                // Names that are equal after trimming share one key, so the row the cursor returns
                // last wins, and case still matters here, unlike in the name checks.
                map.put(tag.getName(), Long.valueOf(tag.getId()));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return map;
    }
}
