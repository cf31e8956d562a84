/*
 * Deletes one INVOICE_PAYMENT row, then recomputes the invoice's paid total, due amount and status
 * from the remaining payments and writes them back.
 */
package app.dao;

import app.format.DecimalMath;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;

import app.core.TaskRunner;

/**
 * Perform delete invoice payment.
 */
public final class InvoicePaymentDeleteTask implements TaskRunner.Task {
  public final InvoiceDao invoiceDao;
  public final Payment payment;
  public final Invoice invoice;

  public InvoicePaymentDeleteTask(InvoiceDao invoiceDao, Payment payment, Invoice invoice) {
    this.invoiceDao = invoiceDao;
    this.payment = payment;
    this.invoice = invoice;
  }

  @Override
  public void execute() {
    String whereClause = "rowid=" + payment.getId();
    invoiceDao.paymentTable.db.delete("INVOICE_PAYMENT", whereClause, null);

    // The sum is taken after the delete so the removed payment no longer counts: with a total of
    // 100 and payments of 60 and 40, deleting the 40 gives paid 60, due 40 and status 0.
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
