/*
 * Invoice DAO holding the session's payment and invoice table objects, each created only if the
 * session lacks it. The payment tasks in this package use both tables to change a payment and then
 * refresh its invoice.
 */
package app.dao;

import android.content.Context;

import com.dormevo.time.bean.Payment;

import java.util.List;

/**
 * Invoice DAO ,classed used to perform invoice actions.
 */
public final class InvoiceDao extends BaseDao {
  public final app.dao2.PaymentDao paymentTable;
  public final app.dao2.InvoiceDao invoiceTable;

  public InvoiceDao(Context context) {
    super(context);
    if (database.paymentDao == null) {
      database.paymentDao = new app.dao2.PaymentDao(database.getDatabase());
    }
    paymentTable = database.paymentDao;
    if (database.invoiceDao == null) {
      database.invoiceDao = new app.dao2.InvoiceDao(database.getDatabase());
    }
    invoiceTable = database.invoiceDao;
  }
  public List<Payment> payments;
}
