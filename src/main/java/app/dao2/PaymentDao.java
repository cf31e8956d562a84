/*
 * Records payments against invoices in the INVOICE_PAYMENT table. insert writes a payment and sets
 * its new rowid on it. listByInvoiceId returns one invoice's payments in paid-date order and maps
 * each row inline by the positions of the columns array. sumAmountByInvoiceId totals an invoice's
 * amounts in SQL rather than in Java.
 */
package app.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.Payment;

import app.db.DatabaseHelper;

import java.util.ArrayList;

public final class PaymentDao extends DatabaseHelper {
  public static final String[] columns =
      {"rowid as _id", "invoiceId", "amount", "note", "paidDate", "paymentMethodId"};

  public PaymentDao(SQLiteDatabase mDb) {
    super(mDb);
  }

  public final void insert(Payment payment) {
    ContentValues initialValues = new ContentValues();
    initialValues.put("invoiceId", payment.getInvoiceId());
    initialValues.put("amount", payment.getAmount());
    initialValues.put("note", payment.getNote());
    initialValues.put("paidDate", payment.getPaidDate());
    initialValues.put("paymentMethodId", payment.getPaymentMethodId());
    // The rowid from insert, or -1 on failure, is written back as the payment id.
    payment.setId(db.insert("INVOICE_PAYMENT", null, initialValues));
  }

  public final ArrayList<Payment> listByInvoiceId(long invoiceId) {
    ArrayList<Payment> list = new ArrayList<>();
    String where = com.google.android.gms.internal.measurement.e_2.c("invoiceId=", invoiceId);
    String orderBy = "paidDate";
    Cursor cursor = db.query(false, "INVOICE_PAYMENT", columns, where, null, null, null, orderBy,
        null);
    // An invoice with no payments gives an empty list. Indices 0 to 5 below follow the order of
    // the columns array.
    if (cursor.moveToFirst()) {
      do {
        Payment item = new Payment();
        item.setId(cursor.getLong(0));
        item.setInvoiceId(cursor.getLong(1));
        item.setAmount(cursor.getDouble(2));
        item.setNote(cursor.getString(3));
        item.setPaidDate(cursor.getString(4));
        item.setPaymentMethodId(cursor.getInt(5));
        list.add(item);
      } while (cursor.moveToNext());
    }
    cursor.close();
    return list;
  }

  public final double sumAmountByInvoiceId(long invoiceId) {
    String query = com.google.android.gms.internal.measurement.e_2.c(
        "select sum(amount) from INVOICE_PAYMENT where invoiceId = ", invoiceId);
    double sum = 0;
    Cursor cursor = db.rawQuery(query, null);
    // An aggregate query without GROUP BY always returns one row. With no payments sum(amount) is
    // NULL, which getDouble reads as 0, so the result is 0. Payments of 10.5 and 4.5 give 15.0.
    if (cursor.moveToFirst()) {
      sum = cursor.getDouble(0);
    }

    cursor.close();
    return sum;
  }
}
