/*
 * Writes an edited tag's name and color back to its TAG row, matched by rowid, as a task for
 * AsyncTaskRunner.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import com.dormevo.nonsync.bean.Tag;

import app.task.AsyncTaskRunner;

public final class TagUpdateTask implements AsyncTaskRunner.Task {
    public final TagRepository dataAccess;
    public final Tag tag;

    public TagUpdateTask(TagRepository dataAccess, Tag tag) {
        this.dataAccess = dataAccess;
        this.tag = tag;
    }

    @Override
    public final void run() {
        BaseDao tagDao = this.dataAccess.tagDao;
        // Throws NullPointerException here if the DAO is null, before any values are built.
        tagDao.getClass();
        ContentValues values = new ContentValues();
        values.put("name", this.tag.getName());
        values.put("color", this.tag.getColor());
        ((SQLiteDatabase) tagDao.database).update("TAG", values, "rowid=" + tag.getId(), (String[]) null);

    }
}
