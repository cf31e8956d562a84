/*
 * Loads the rowid and name of every CLIENT row as Field pairs into clientDao.fields, sorted by the
 * same client sort preference that getClients uses.
 */
package app.dao;

import android.database.Cursor;

import com.dormevo.nonsync.bean.Field;

import java.util.ArrayList;

import app.export.ReportUtils;
import app.core.TaskRunner;

/**
 * Load client data into fields.
 */
public final class ClientFieldLoadTask implements TaskRunner.Task {
  public final ClientDao clientDao;

  public ClientFieldLoadTask(ClientDao clientDao) {
    this.clientDao = clientDao;
  }

  @Override
  public void execute() {
    String sortKey = ReportUtils.sortOrderClause(clientDao.settings.prefs.getInt("prefClientSortType", 2));
    ArrayList<Field> list = new ArrayList<>();
    // Unlike getClients there is no archive filter here, so archived clients are included; rowid
    // is aliased as _id and read as column 0.
    Cursor cursor = clientDao.table.db.query(false, "CLIENT", new String[]{"rowid as _id", "client"}, null, null,
        null, null, sortKey, null);
    if (cursor.moveToFirst()) {
      do {
        list.add(new Field(cursor.getLong(0), cursor.getString(1)));
      } while (cursor.moveToNext());
    }
    cursor.close();
    clientDao.fields = list;
  }
}
