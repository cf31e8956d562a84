package app.data;

import ads_mobile_sdk.sh0;
import app.core.AppContext;
import app.helper.CreditHelper;
import app.db.DatabaseHelper;
import app.helper.InvoiceHelper;
import app.helper.PaymentHelper;
import app.punch.PunchPreferences;
import app.util.AmountUtils;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;

public final class InvoiceDao extends DatabaseRepo {
    public final InvoiceHelper invoiceHelper;
public final PaymentHelper paymentHelper;
    public final CreditHelper creditHelper;

    public InvoiceDao(AppContext context) {
        super(context);
        invoiceHelper = ((DatabaseHelper) appId).getInvoiceHelper();
        DatabaseHelper databaseHelper = (DatabaseHelper) appId;
        if (databaseHelper.paymentHelper == null) {
            databaseHelper.paymentHelper = new PaymentHelper(databaseHelper.getDatabase());
        }
        paymentHelper = databaseHelper.paymentHelper;
        creditHelper = ((DatabaseHelper) appId).getCreditHelper();
    }

    public static void applyPayment(Invoice invoice, Payment payment,
                                    InvoiceDao source) {
        CreditHelper creditHelper = source.creditHelper;
        InvoiceHelper invoiceHelper = source.invoiceHelper;

        // Update invoice balance
        double paidUpdate = source.paymentHelper.getPaidAmount(invoice.getId());
        invoice.setPaid(paidUpdate);
        invoice.setDueAmount(AmountUtils.subtract(invoice.getTotal(), invoice.getPaid()));

        if (invoice.getDueAmount() <= 0) {
            invoice.setStatus((short) 1);
        } else {
            invoice.setStatus((short) 0);
        }
        invoiceHelper.updateInvoice(invoice);
        invoiceHelper.updateTotals(invoice);

        // add credit value if overpaid, capped at the payment amount
        if (((PunchPreferences) source.service).isInvoiceRetainer()) {
            if (invoice.getDueAmount() < 0) {
                double dueAmount = Math.abs(invoice.getDueAmount());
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
}
