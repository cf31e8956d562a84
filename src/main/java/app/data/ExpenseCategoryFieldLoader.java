/*
 * Loads every expense category as an id and name pair and returns them as an ArrayList of Field
 * sorted by name without regard to case. It runs as a result task on AsyncTaskRunner.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

import com.dormevo.nonsync.bean.Field;

import java.util.ArrayList;

import app.task.AsyncTaskRunner;

public final class ExpenseCategoryFieldLoader implements AsyncTaskRunner.ResultTask {
    public final ExpenseCategoryDataStore dataAccess;

    public ExpenseCategoryFieldLoader(ExpenseCategoryDataStore dataAccess) {
        this.dataAccess = dataAccess;
    }

    @Override
    public final Object call() {
        BaseDao dao = this.dataAccess.expenseCategoryDao;
        // Throws NullPointerException here if the store has no DAO, before any query runs.
        dao.getClass();
        ArrayList list = new ArrayList();
        // rowid is aliased as _id. An empty table gives an empty list because moveToFirst returns
        // false.
        Cursor cursor = ((SQLiteDatabase) dao.database).query(false, "EXPENSE_CATEGORY", new String[]{"rowid as _id", "name"}, null, null, null, null, "name COLLATE NOCASE", null);
        if (cursor.moveToFirst()) {
            do {
                list.add(new Field(cursor.getLong(0), cursor.getString(1)));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }
}
