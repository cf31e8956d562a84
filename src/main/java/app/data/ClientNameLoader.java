/*
 * Looks up one client's name by rowid as a background task, and returns an empty string rather
 * than null when no row matches. The WHERE text is built by u4_2.b from the id and "rowid =".
 */
package app.data;

import ads_mobile_sdk.u4_2;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.task.AsyncTaskRunner;

public final class ClientNameLoader implements AsyncTaskRunner.Task<String> {

  public final ClientDao source;
  public final long      clientId;

  public ClientNameLoader(ClientDao source, long clientId) {
    this.source = source;
    this.clientId = clientId;
  }

  @Override
  public String call() {
    Cursor cursor = ((SQLiteDatabase) source.clientDao.db)
        .query(false, "CLIENT", new String[]{"client"}, u4_2.b(clientId, "rowid ="), null, null, null, null, null);
    String name = cursor.moveToFirst() ? cursor.getString(0) : "";
    cursor.close();
    return name;
  }
}
