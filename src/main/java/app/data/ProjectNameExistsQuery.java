/*
 * Returns whether another project already uses the given name, compared without regard to case, as
 * a Boolean for duplicate checks.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

public final class ProjectNameExistsQuery implements app.task.AsyncTaskRunner.Query {
    public final ProjectRepository repository;
    public final long excludeRowId;
    public final String projectName;
    public ProjectNameExistsQuery(final ProjectRepository projectRepository, final long excludeRowId, final String projectName) {
        this.repository = projectRepository;
        this.excludeRowId = excludeRowId;
        this.projectName = projectName;
    }
    @Override
    public final Object execute() {
        BaseDao dao = this.repository.projectDao;
        dao.getClass();
        // Rows are matched on SQLite's rowid, and the row with excludeRowId is skipped so that a
        // project being renamed is not flagged against its own name.
        Cursor cursor = ((SQLiteDatabase) dao.database).rawQuery("select rowid from PROJECT where name = ? COLLATE NOCASE and rowid !=" + this.excludeRowId, new String[]{String.valueOf(this.projectName)});
        // Any count above zero means another project has the name.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }
}
