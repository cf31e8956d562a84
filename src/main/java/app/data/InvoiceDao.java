package app.data;

import ads_mobile_sdk.sh0;
import android.content.Context;
import app.helper.CreditHelper;
import app.db.DatabaseHelper;
import app.dao2.PaymentDao;
import app.punch.PunchPreferences;
import app.format.DecimalMath;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;

public final class InvoiceDao extends DatabaseRepo {
    public final app.dao2.InvoiceDao invoiceHelper;
public final PaymentDao paymentHelper;
    public final CreditHelper creditHelper;

    public InvoiceDao(Context context) {
        super(context);
        invoiceHelper = ((DatabaseHelper) appId).getInvoiceDao();
        DatabaseHelper databaseHelper = (DatabaseHelper) appId;
        if (databaseHelper.paymentDao == null) {
            databaseHelper.paymentDao = new PaymentDao(databaseHelper.getDatabase());
        }
        paymentHelper = databaseHelper.paymentDao;
        creditHelper = ((DatabaseHelper) appId).getCreditHelper();
    }

    public static void applyPayment(Invoice invoice, Payment payment,
                                    InvoiceDao source) {
        CreditHelper creditHelper = source.creditHelper;
        app.dao2.InvoiceDao invoiceHelper = source.invoiceHelper;

        // Update invoice balance
        double paidUpdate = source.paymentHelper.sumAmountByInvoiceId(invoice.getId());
        invoice.setPaid(paidUpdate);
        invoice.setDueAmount(DecimalMath.subtract2(invoice.getTotal(), invoice.getPaid()));

        if (invoice.getDueAmount() <= 0) {
            invoice.setStatus((short) 1);
        } else {
            invoice.setStatus((short) 0);
        }
        invoiceHelper.updateInvoicePayment(invoice);
        invoiceHelper.updateInvoiceStatus(invoice);

        addCredits(invoice, payment, invoice.getDueAmount(),
                ((PunchPreferences) source.service).isInvoiceRetainer(), creditHelper);
    }

    /**
     * The retainer credits of one payment on invoice, where due is the amount due after it: the
     * overpaid part (at most the payment) as credit, and a payment from the retainer balance
     * (method 5) taken off it. Nothing while retainers are off.
     */
    public static void addCredits(Invoice invoice, Payment payment, double due, boolean retainer,
                                  CreditHelper creditHelper) {
        // add credit value if overpaid, capped at the payment amount
        if (retainer) {
            if (due < 0) {
                double dueAmount = Math.abs(due);
                if (!(dueAmount < payment.getAmount())) {
                    dueAmount = payment.getAmount();
                }
                creditHelper.addCredit(sh0.f(
                    invoice.getClientId(), invoice.getId(),
                    payment.getId(), 0,
                    dueAmount));
            }

            if (payment.getPaymentMethodId()
                == 5) {
                double dueAmount = -payment.getAmount();
                creditHelper.addCredit(sh0.f(
                    invoice.getClientId(), invoice.getId(),
                    payment.getId(), 1,
                    dueAmount));
            }
        }
    }

    /**
     * The retainer credits of the payments the invoice editor saves with invoice, one after the
     * other in their order, as applyPayment adds them for a single payment.
     */
    public static void addCredits(Invoice invoice, Context context, android.database.sqlite.SQLiteDatabase db) {
        boolean retainer = new PunchPreferences(context).isInvoiceRetainer();
        double due = invoice.getTotal();
        for (Payment payment : invoice.getPayments()) {
            due = DecimalMath.subtract2(due, payment.getAmount());
            addCredits(invoice, payment, due, retainer, new CreditHelper(db));
        }
    }
}
