/*
 * Maps client records between the CLIENT table and Client beans. readClient turns a cursor row
 * into a Client, and both load methods query with clientColumns so its column positions line up
 * with readClient's indexes. insertClient writes the same fields back and stores the new rowid on
 * the bean. updateRecentUsed touches only the recentUsed column, which clientColumns does not
 * read.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;
import com.dormevo.time.bean.Client;
import app.format.NumberFormatUtils;

public final class ClientDao extends DatabaseHelper {
    /**
     * Column order is a contract with readClient: index 0 is the rowid aliased to _id and index 12
     * is archive. Adding or moving an entry means shifting the matching cursor index there.
     */
    public static final String[] clientColumns = {
            "rowid as _id",
            "client",
            "description",
            "addr1",
            "addr2",
            "addr3",
            "phone",
            "fax",
            "web",
            "color",
            "referenceNum",
            "email",
            "archive"};

    public ClientDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Expects a cursor positioned on a row selected with clientColumns; archive is read as an int,
     * so any nonzero value becomes true.
     */
    public static Client readClient(Cursor cursor) {
        Client client = new Client();
        client.setId(cursor.getLong(0));
        client.setName(cursor.getString(1));
        client.setDescription(cursor.getString(2));
        client.setAddress1(cursor.getString(3));
        client.setAddress2(cursor.getString(4));
        client.setAddress3(cursor.getString(5));
        client.setPhone(cursor.getString(6));
        client.setFax(cursor.getString(7));
        client.setWeb(cursor.getString(8));
        client.setColor(cursor.getInt(9));
        client.setReferenceNum(cursor.getString(10));
        client.setEmail(cursor.getString(11));
        client.setArchive(NumberFormatUtils.isNonZero(cursor.getInt(12)));
        return client;
    }

    public final void insertClient(Client client) {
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
        values.put("archive", client.isArchive());
        // SQLiteDatabase.insert returns the new rowid, or -1 when the insert fails, so the bean's
        // id is -1 after a failure.
        client.setId(db.insert("CLIENT", null, values));
    }

    public final Client loadClientById(long id) {
        Cursor cursor = db.query(
                false,
                "CLIENT",
                clientColumns,
                "rowid=" + id,
                null,
                null,
                null,
                "client COLLATE NOCASE",
                null
        );
        // Stays null when no row has this rowid.
        Client result = null;
        if (cursor.moveToFirst()) {
            result = readClient(cursor);
        }
        cursor.close();
        return result;
    }

    public final Client loadClientByName(String name) {
        // lower() on both sides makes the match case-insensitive; if several rows match, only the
        // first one the cursor returns is used. A null name is passed as the text "null".
        Cursor cursor = db.query(
                false,
                "CLIENT",
                clientColumns,
                "lower(client) = lower(?)",
                new String[]{String.valueOf(name)},
                null,
                null,
                null,
                null
        );
        Client result = null;
        if (cursor.moveToFirst()) {
            result = readClient(cursor);
        }
        cursor.close();
        return result;
    }

    public final void updateRecentUsed(long time, String clientName) {
        ContentValues values = new ContentValues();
        values.put("recentUsed", time);
        // Matches the name exactly, case included, unlike loadClientByName, and updates every row
        // with that name.
        String where = "client = ?";
        db.update("CLIENT", values, where, new String[]{String.valueOf(clientName)});
    }


}
