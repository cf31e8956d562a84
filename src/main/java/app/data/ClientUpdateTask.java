/*
 * Run as a background task, this writes every editable field of a Client back to the CLIENT row
 * whose rowid equals the client's id.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.Client;

import base.BaseDao;

public final class ClientUpdateTask implements app.task.AsyncTaskRunner.Task {
    public final ClientDao owner;
    public final Client client;

    public ClientUpdateTask(ClientDao clientDao, Client client) {
        this.owner = clientDao;
        this.client = client;
    }

    @Override
    public final void run() {
        // Only the database handle of the owner's DAO is used. The update matches rowid to getId()
        // with no bound arguments, so an id that no row has changes nothing and raises no error.
        BaseDao clientDao = this.owner.clientDao;
        // Every column is put on each call, so a field that is null on the Client overwrites the
        // stored value with null.
        ContentValues contentValues = new ContentValues();
        contentValues.put("client", this.client.getName());
        contentValues.put("description", this.client.getDescription());
        contentValues.put("addr1", this.client.getAddress1());
        contentValues.put("addr2", this.client.getAddress2());
        contentValues.put("addr3", this.client.getAddress3());
        contentValues.put("phone", this.client.getPhone());
        contentValues.put("fax", this.client.getFax());
        contentValues.put("web", this.client.getWeb());
        contentValues.put("color", Integer.valueOf(this.client.getColor()));
        contentValues.put("referenceNum", this.client.getReferenceNum());
        contentValues.put("email", this.client.getEmail());
        // The daily, weekly, biweekly and monthly overtime ids each have their own column, and all
        // four are rewritten on every update.
        contentValues.put("overTimeIdDaily", Long.valueOf(this.client.getOverTimeIdDaily()));
        contentValues.put("overTimeIdWeekly", Long.valueOf(this.client.getOverTimeIdWeekly()));
        contentValues.put("overTimeIdBiweekly", Long.valueOf(this.client.getOverTimeIdBiweekly()));
        contentValues.put("overTimeIdMonthly", Long.valueOf(this.client.getOverTimeIdMonthly()));
        // The archive flag is passed as a Boolean, which Android binds to SQLite as 1 or 0.
        contentValues.put("archive", Boolean.valueOf(this.client.isArchive()));
        ((SQLiteDatabase) clientDao.database).update("CLIENT", contentValues, "rowid=" + this.client.getId(), null);
    }
}
