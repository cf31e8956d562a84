/*
 * Client DAO: getClients reads every non-archived CLIENT row into clients and returns that list,
 * ordered by the client sort preference. The loaders and update tasks in this package read this
 * class's table and settings and write their results back into its public fields.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.time.bean.Client;

import java.util.ArrayList;
import java.util.List;

import app.export.ReportUtils;
import app.core.TaskRunner;

/**
 * Client DAO , classes that use to perform client actions.
 */
public final class ClientDao extends BaseDao {

  public final app.dao2.ClientDao table;
  public List<Client> clients;
  public List<Field> fields;
  public Client client;
  /**
   * The client name last looked up by id (the punch-in reads it).
   */
  public String clientName;
  public String sortKey;
  public boolean archived;

  public ClientDao(Context context) {
    super(context);
    table = database.getClientDao();
  }

  public List<Client> getClients() {
      TaskRunner.Task task = new TaskRunner.Task() {
          @Override
          public void execute() {
              // prefClientSortType defaults to 2 when unset, and ReportUtils turns the stored
              // number into the ORDER BY clause.
              String orderBy = ReportUtils.sortOrderClause(settings.prefs.getInt("prefClientSortType", 2));
              ArrayList<Client> list = new ArrayList<>();
              Cursor cursor = table.db.query(false, "CLIENT", app.dao2.ClientDao.clientColumns, "archive=0", null, null,
                      null, orderBy, null);
              if (cursor.moveToFirst()) {
                  do {
                      list.add(app.dao2.ClientDao.readClient(cursor));
                  } while (cursor.moveToNext());
              }
              cursor.close();
              clients = list;
          }
      };
      // execute runs inline on this thread, so clients is already set when it is returned.
      task.execute();
      return clients;
  }

}
