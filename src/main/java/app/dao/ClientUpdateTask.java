/*
 * Writes all editable columns of a Client back to the CLIENT row whose rowid equals
 * client.getId(); if no row matches, nothing changes.
 */
package app.dao;

import android.content.ContentValues;

import com.dormevo.time.bean.Client;

import app.core.TaskRunner;

/**
 * Perform the update client action.
 */
public final class ClientUpdateTask implements TaskRunner.Task {
  public final ClientDao clientDao;
  public final Client client;

  public ClientUpdateTask(ClientDao clientDao, Client client) {
    this.clientDao = clientDao;
    this.client = client;
  }

  @Override
  public void execute() {
    ContentValues values = new ContentValues();
    values.put("client", client.getName());
    values.put("description", client.getDescription());
    values.put("addr1", client.getAddress1());
    values.put("addr2", client.getAddress2());
    values.put("addr3", client.getAddress3());
    values.put("phone", client.getPhone());
    values.put("fax", client.getFax());
    values.put("web", client.getWeb());
    values.put("color", client.getColor());
    values.put("referenceNum", client.getReferenceNum());
    values.put("email", client.getEmail());
    // The boolean is stored as 1 or 0, so a client saved with archive true no longer matches the
    // archive=0 filter in getClients.
    values.put("archive", client.isArchive());
    // The id is a long joined straight into the clause, so no selection arguments are needed.
    String whereClause = "rowid=" + client.getId();
    clientDao.table.db.update("CLIENT", values, whereClause, null);
  }
}
