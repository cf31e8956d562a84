package app.data;

import android.database.Cursor;

import app.dao2.ProjectDao;

import com.dormevo.time.bean.Project;

import java.util.ArrayList;

/**
 * Returns the archived projects (archive=1) as Project beans, sorted by name ignoring ASCII case.
 */
public final class ArchivedProjectsTask implements app.task.AsyncTaskRunner.Query {
    public final ProjectDataStore source;

    public ArchivedProjectsTask(ProjectDataStore source) {
        this.source = source;
    }

    @Override
    public final Object execute() {
        ProjectDao dao = source.store;
        ArrayList<Project> list = new ArrayList<>();
        Cursor cursor = dao.db.query(false, "PROJECT", ProjectDao.columns, "archive=?",
                new String[]{"1"}, null, null, "name COLLATE NOCASE", null);
        // With no archived projects, the result is an empty list.
        if (cursor.moveToFirst()) {
            do {
                list.add(ProjectDao.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}
