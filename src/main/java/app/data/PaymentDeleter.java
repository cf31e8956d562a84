/*
 * Deletes one invoice payment as a TaskRunner task and brings its invoice up to date. After the
 * row is removed, the paid amount is summed again from the invoice's remaining payments and due is
 * set to total minus paid. The status becomes 1 when nothing is due and 0 otherwise. For a payment
 * with method 5, its INVOICE_CREDIT rows are deleted too.
 */
package app.data;

import ads_mobile_sdk.u4_2;
import android.database.sqlite.SQLiteDatabase;
import app.core.TaskRunner;
import app.format.DecimalMath;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;

public final class PaymentDeleter implements TaskRunner.Task {

  public final InvoiceDao source;
  public final Payment    payment;
  public final Invoice    invoice;

  public PaymentDeleter(Invoice invoice, Payment payment, InvoiceDao source) {
    this.source = source;
    this.payment = payment;
    this.invoice = invoice;
  }

  @Override
  public void execute() {
    ((SQLiteDatabase) source.paymentHelper.db).delete("INVOICE_PAYMENT", u4_2.b(payment.getId(), "rowid="), null);

    // Update invoice balance
    double paidUpdate = source.paymentHelper.sumAmountByInvoiceId(invoice.getId());
    // The sum runs after the delete, so the removed payment no longer counts. Example: total 100
    // with payments of 60 and 40; deleting the 40 gives paid 60, due 40 and status 0.
    invoice.setPaid(paidUpdate);
    invoice.setDueAmount(DecimalMath.subtract2(invoice.getTotal(), invoice.getPaid()));

    if (invoice.getDueAmount() <= 0) {
      invoice.setStatus((short) 1);
    } else {
      invoice.setStatus((short) 0);
    }
    source.invoiceHelper.updateInvoicePayment(invoice);
    source.invoiceHelper.updateInvoiceStatus(invoice);

    // if this is a credit, then we remove the credit
    if (payment.getPaymentMethodId() == 5) {
      ((SQLiteDatabase) source.creditHelper.db).delete("INVOICE_CREDIT", u4_2.b(payment.getId(), "paymentId="), null);
    }
  }
}
