/*
 * Answers whether a tag other than the one with excludeRowId already has the given name, ignoring
 * case, and returns a Boolean for the task runner.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

public final class TagNameExistsQuery implements app.task.AsyncTaskRunner.Query {
    public final TagRepository repository;
    public final long excludeRowId;
    public final String tagName;
    public TagNameExistsQuery(final TagRepository tagRepository, final long excludeRowId, final String tagName) {
        this.repository = tagRepository;
        this.excludeRowId = excludeRowId;
        this.tagName = tagName;
    }
    @Override
    public final Object execute() {
        BaseDao dao = this.repository.tagDao;
        dao.getClass();
        // String.valueOf turns a null name into the text "null", so that text is what gets
        // compared.
        Cursor cursor = ((SQLiteDatabase) dao.database).rawQuery("select rowid from TAG where name = ? COLLATE NOCASE and rowid !=" + this.excludeRowId, new String[]{String.valueOf(this.tagName)});
        // A single matching row from another tag is enough to make the result true.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }
}
