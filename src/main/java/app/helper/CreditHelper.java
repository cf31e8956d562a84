/*
 * Maps InvoiceCredit objects to and from INVOICE_CREDIT rows: addCredit copies a credit's fields
 * into columns and inserts them, and getCreditsByClient runs the reverse mapping over a query
 * filtered by client id, reading by the positions set in the columns array.
 */
package app.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;

import com.dormevo.time.bean.InvoiceCredit;

import java.util.ArrayList;

/**
 * Table DAO of INVOICE_CREDIT, the retainer credits of clients (see InvoiceCredit).
 */
public final class CreditHelper extends DatabaseHelper {

    /**
     * The read order fixes the cursor indexes: rowid at 0 becomes the id and createDate at 6 the
     * date, so reordering this array breaks getCreditsByClient.
     */
    public static final String[] columns = {"rowid", "clientId", "invoiceId", "paymentId", "type",
            "creditAmount", "createDate"};

    public CreditHelper(SQLiteDatabase db) {
        super(db);
    }

    /** Stores credit as a new row and gives it the new row id. */
    public final void addCredit(InvoiceCredit credit) {
        ContentValues values = new ContentValues();
        values.put("clientId", credit.getClientId());
        values.put("invoiceId", credit.getInvoiceId());
        values.put("paymentId", credit.getPaymentId());
        values.put("type", credit.getType());
        values.put("creditAmount", credit.getCreditAmount());
        values.put("createDate", credit.getCreateDate());
        credit.setId(db.insert("INVOICE_CREDIT", null, values));
    }

    /** The credits of one client, newest first. */
    public final ArrayList<InvoiceCredit> getCreditsByClient(long clientId) {
        ArrayList<InvoiceCredit> credits = new ArrayList<>();
        // Credits with the same createDate fall back to rowid descending, so of two credits on one
        // date the one inserted later is listed first.
        Cursor cursor = db.query("INVOICE_CREDIT", columns, "clientId=?",
                new String[]{String.valueOf(clientId)}, null, null, "createDate desc, rowid desc");
        // With no matching rows moveToFirst is false and an empty list is returned, never null.
        if (cursor.moveToFirst()) {
            do {
                InvoiceCredit credit = new InvoiceCredit();
                credit.setId(cursor.getLong(0));
                credit.setClientId(cursor.getLong(1));
                credit.setInvoiceId(cursor.getLong(2));
                credit.setPaymentId(cursor.getLong(3));
                credit.setType(cursor.getInt(4));
                credit.setCreditAmount(cursor.getDouble(5));
                credit.setCreateDate(cursor.getString(6));
                credits.add(credit);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return credits;
    }
}
