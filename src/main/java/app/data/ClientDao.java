/*
 * Gives screens access to the client table. Single lookups go through the app.dao2 ClientDao,
 * while list queries and name checks run as tasks on AsyncTaskRunner and read CLIENT with raw
 * SQLite queries. The helper comes from the DatabaseHelper held in appId by DatabaseRepo. Active
 * lists exclude archived rows (archive=0) and follow the "prefClientSortType" preference, while
 * archived rows come back sorted by name.
 */
package app.data;

import ads_mobile_sdk.sh0;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.DatabaseHelper;
import app.punch.PunchPreferences;
import app.task.AsyncTaskRunner;
import com.dormevo.nonsync.bean.Field;
import com.dormevo.time.bean.Client;
import java.util.ArrayList;
import java.util.List;

public final class ClientDao extends DatabaseRepo {
    /**
     * Helper for the client table; its db handle is cast to SQLiteDatabase for the raw queries and
     * deletes below.
     */
    public final app.dao2.ClientDao clientDao;

    public ClientDao(Context context) {
        super(context);
        clientDao = ((DatabaseHelper) appId).getClientDao();
    }

    public final Client getClient(long clientId) {
        Client client;
        try {
            client = clientDao.loadClientById(clientId);
        } catch (Exception e) {
            // Any failure in the lookup is rethrown unchecked, so callers get a RuntimeException
            // wrapping it rather than a checked exception.
            throw new RuntimeException(e);
        }
        return client;
    }

    /** The name of the client with this id, or null when there is none. */
    public final String getClientName(long clientId) {
        Client client = getClient(clientId);
        return client == null ? null : client.getName();
    }

    /** True when another client (rowid other than id) has this name, ignoring case. */
    public final boolean isNameTaken(long id, String name) {
        // AsyncTaskRunner.query returns an untyped result, which is cast and unboxed to the
        // boolean that ClientNameExistsQuery computes.
        return (Boolean) AsyncTaskRunner.query(new ClientNameExistsQuery(this, id, name));
    }

    /** Inserts the client as a new row. */
    public final void insert(Client client) {
        clientDao.insertClient(client);
    }

    /** Writes the client back to its row. */
    public final void update(Client client) {
        // Unlike insert, which calls the helper directly, the update goes through
        // AsyncTaskRunner.execute with a ClientUpdateTask.
        AsyncTaskRunner.execute(new ClientUpdateTask(this, client));
    }

    /** Deletes the client row with this id. */
    public final void delete(long id) {
        ((SQLiteDatabase) clientDao.db).delete("CLIENT", "rowid=?", new String[]{String.valueOf(id)});
    }

    /** Deletes the client's row. */
    public final void deleteClient(Client client) {
        ((SQLiteDatabase) clientDao.db).delete("CLIENT", "rowid=?", new String[]{String.valueOf(client.getId())});
    }

    /**
     * Lists clients as id-name pairs in the preferred sort order. No selection is passed, so
     * archived clients are included.
     */
    public final List<Field> getClientFields() {
        return (List<Field>) AsyncTaskRunner.run(new AsyncTaskRunner.Task<List<Field>>() {
            @Override
            public List<Field> call() {
                // The sort preference defaults to 2 when unset; sh0.o's result is passed to the
                // query as its ORDER BY.
                int sort = ((PunchPreferences) service).prefs.getInt("prefClientSortType", 2);
                String orderBy = sh0.o(sort);
                List<Field> list = new ArrayList<>();
                // rowid is aliased as _id, so column 0 is read as the id and column 1 as the name.
                Cursor cursor = ((SQLiteDatabase) clientDao.db)
                        .query(false, "CLIENT", new String[]{"rowid as _id", "client"}, null, null, null, null, orderBy, null);
                // moveToFirst is false when the table is empty, and the list is then returned
                // empty.
                if (cursor.moveToFirst()) {
                    do {
                        list.add(new Field(cursor.getLong(0), cursor.getString(1)));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                return list;
            }
        });
    }

    /** The archived clients (archive=1), by name ignoring case: the rows of the client archive screen. */
    public final List<Client> getAll() {
        List<Client> list = new ArrayList<>();
        Cursor cursor = ((SQLiteDatabase) clientDao.db)
                .query(false, "CLIENT", app.dao2.ClientDao.clientColumns, "archive=?", new String[]{"1"}, null, null, "client COLLATE NOCASE", null);
        if (cursor.moveToFirst()) {
            do {
                list.add(app.dao2.ClientDao.readClient(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Active (archive=0) clients as full Client objects, in the order chosen by the sort
     * preference.
     */
    public final List<Client> getClients() {
        return (List<Client>) AsyncTaskRunner.run(new AsyncTaskRunner.Task<List<Client>>() {
            @Override
            public List<Client> call() {
                int sort = ((PunchPreferences) service).prefs.getInt("prefClientSortType", 2);
                String orderBy = sh0.o(sort);
                List<Client> list = new ArrayList<>();
                // Each row is read by app.dao2.ClientDao.readClient from the clientColumns
                // projection, as in getAll.
                Cursor cursor = ((SQLiteDatabase) clientDao.db)
                        .query(false, "CLIENT", app.dao2.ClientDao.clientColumns, "archive=0", null, null, null, orderBy, null);
                if (cursor.moveToFirst()) {
                    do {
                        list.add(app.dao2.ClientDao.readClient(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                return list;
            }
        });
    }
}
