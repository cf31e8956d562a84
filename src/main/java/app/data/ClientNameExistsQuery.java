/*
 * Checks in a background query whether a CLIENT row other than the given one already has the given
 * name, with letter case ignored, and returns the answer as a Boolean.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.BaseDao;

public final class ClientNameExistsQuery implements app.task.AsyncTaskRunner.Query {
    public final ClientDao owner;
    public final long clientId;
    public final String name;

    public ClientNameExistsQuery(ClientDao clientDao, long clientId, String name) {
        this.owner = clientDao;
        this.clientId = clientId;
        this.name = name;
    }

    @Override
    public final Object run() {
        BaseDao clientDao = this.owner.clientDao;
        // The row with clientId is left out so that a client being edited does not match its own
        // name. NOCASE folds only ASCII letters, so "Acme" matches "ACME".
        String sql = "select rowid from CLIENT where client = ? COLLATE NOCASE and rowid !=" + this.clientId;
        Cursor cursorRawQuery = ((SQLiteDatabase) clientDao.database).rawQuery(sql, new String[]{String.valueOf(this.name)});
        boolean exists = cursorRawQuery.getCount() > 0;
        cursorRawQuery.close();
        return Boolean.valueOf(exists);
    }
}
