/*
 * Rewrites a payment's columns in its INVOICE_PAYMENT row, then recomputes the paid total, due
 * amount and status for the invoice passed in and saves them.
 */
package app.dao;

import android.content.ContentValues;

import app.format.DecimalMath;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;

import app.core.TaskRunner;

/**
 * Perform update invoice payment.
 */
public final class InvoicePaymentUpdateTask implements TaskRunner.Task {
  public final InvoiceDao invoiceDao;
  public final Payment payment;
  public final Invoice invoice;

  public InvoicePaymentUpdateTask(InvoiceDao invoiceDao, Payment payment, Invoice invoice) {
    this.invoiceDao = invoiceDao;
    this.payment = payment;
    this.invoice = invoice;
  }

  @Override
  public void execute() {
    ContentValues values = new ContentValues();
    // invoiceId is written from the payment, while the recompute below sums by invoice.getId(), so
    // only that invoice is refreshed.
    values.put("invoiceId", payment.getInvoiceId());
    values.put("amount", payment.getAmount());
    values.put("note", payment.getNote());
    values.put("paidDate", payment.getPaidDate());
    values.put("paymentMethodId", payment.getPaymentMethodId());
    String whereClause = "rowid=" + payment.getId();
    invoiceDao.paymentTable.db.update("INVOICE_PAYMENT", values, whereClause, null);

    // The sum is read after the update so the new amount counts: with a total of 200, changing
    // payments of 50 and 100 to 50 and 150 gives paid 200, due 0 and status 1.
    double paidBalance = invoiceDao.paymentTable.sumAmountByInvoiceId(invoice.getId());
    invoice.setPaid(paidBalance);
    invoice.setDueAmount(DecimalMath.subtract2(invoice.getTotal(), invoice.getPaid()));
    if (invoice.getDueAmount() <= 0) {
      invoice.setStatus((short) 1);
    } else {
      invoice.setStatus((short) 0);
    }
    invoiceDao.invoiceTable.updateInvoicePayment(invoice);
    invoiceDao.invoiceTable.updateInvoiceStatus(invoice);

  }
}
