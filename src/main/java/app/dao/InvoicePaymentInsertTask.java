/*
 * Inserts a payment, then refreshes the invoice's paid total, due amount and status from the sum
 * of all of its payments.
 */
package app.dao;

import app.format.DecimalMath;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;

import app.core.TaskRunner;

/**
 * Perform insert invoice payment.
 */
public final class InvoicePaymentInsertTask implements TaskRunner.Task {
  public final InvoiceDao invoiceDao;
  public final Payment payment;
  public final Invoice invoice;

  public InvoicePaymentInsertTask(InvoiceDao invoiceDao, Payment payment, Invoice invoice) {
    this.invoiceDao = invoiceDao;
    this.payment = payment;
    this.invoice = invoice;
  }

  @Override
  public void execute() {
    invoiceDao.paymentTable.insert(payment);

    double paidBalance = invoiceDao.paymentTable.sumAmountByInvoiceId(invoice.getId());
    invoice.setPaid(paidBalance);
    invoice.setDueAmount(DecimalMath.subtract2(invoice.getTotal(), invoice.getPaid()));
    // A due amount of zero or below sets status 1, so an overpaid invoice (total 100, paid 120,
    // due -20) gets the same status as one paid exactly.
    if (invoice.getDueAmount() <= 0) {
      invoice.setStatus((short) 1);
    } else {
      invoice.setStatus((short) 0);
    }
    invoiceDao.invoiceTable.updateInvoicePayment(invoice);
    invoiceDao.invoiceTable.updateInvoiceStatus(invoice);
  }
}
