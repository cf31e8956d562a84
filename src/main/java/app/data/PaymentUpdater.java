/*
 * Saves an edited invoice payment as a TaskRunner task. It then rebuilds the invoice's balance,
 * status and retainer credits for that payment.
 */
package app.data;

import ads_mobile_sdk.u4_2;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.core.TaskRunner;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;

public final class PaymentUpdater implements TaskRunner.Task {

  public final InvoiceDao source;
  public final Payment    payment;
  public final Invoice    invoice;

  public PaymentUpdater(Invoice invoice, Payment payment, InvoiceDao source) {
    this.source = source;
    this.payment = payment;
    this.invoice = invoice;
  }

  @Override
  public void execute() {
    // The row is matched by rowid, so the payment id itself is not among the written values.
    ContentValues values = new ContentValues();
    values.put("invoiceId", Long.valueOf(payment.getInvoiceId()));
    values.put("amount", Double.valueOf(payment.getAmount()));
    values.put("note", payment.getNote());
    values.put("paidDate", payment.getPaidDate());
    values.put("paymentMethodId", Integer.valueOf(payment.getPaymentMethodId()));
    ((SQLiteDatabase) source.paymentHelper.db).update("INVOICE_PAYMENT", values, "rowid=" + payment.getId(), null);
    ((SQLiteDatabase) source.creditHelper.db).delete("INVOICE_CREDIT", u4_2.b(payment.getId(), "paymentId="), null);
    // The payment's INVOICE_CREDIT rows were deleted just before this call. applyPayment then
    // recomputes paid, due and status, and adds the credits again from the new amounts, so credits
    // from the old amounts are not kept beside them.
    InvoiceDao.applyPayment(invoice, payment, source);
  }
}
