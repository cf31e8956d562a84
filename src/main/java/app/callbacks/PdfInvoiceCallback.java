/*
 * PDF task used from the payment screen to report PDF failures and close the screen. onResult
 * always shows the create-PDF failure message followed by the server text, then logs the exception
 * together with whatever invoice data it received. onFinished finishes the payment activity. The
 * superclass receives activity, while messages and finish go through paymentActivity.
 */
package app.callbacks;

import com.dormevo.time.PaymentAddActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.InvoicePdfV3;

import dialogs.MessageHelper;
import invoice.pdf.InvoicePdfTask;
import app.common.ErrorLogger;

public final class PdfInvoiceCallback extends InvoicePdfTask {

    private final PaymentAddActivity paymentActivity;

    public PdfInvoiceCallback(PaymentAddActivity paymentActivity, PaymentAddActivity activity, Invoice invoice) {
        super(activity, invoice);
        this.paymentActivity = paymentActivity;
    }

    @Override
    public void onResult(InvoicePdfV3 pdfInvoice, Exception ex, String serverResult) {
        // A null exception gets a placeholder so the log always has one, and the server text stays
        // as passed. Otherwise a non-null message, minus the service prefix, replaces it.
        if (ex == null) {
            ex = new Exception();
        } else if (ex.getMessage() != null) {
            serverResult = ex.getMessage().replace("http://service.example/app/", "");
        }
        MessageHelper.show(paymentActivity, paymentActivity.getString(R.string.msgFailCreatePdf)
                + "\n" + serverResult);
        // With a PDF invoice, the log carries its text, client, times and logo string. Without
        // one, only the server text is attached.
        if (pdfInvoice != null) {
            ErrorLogger.logWithData(ex, new String[]{"serverResult", serverResult}, new String[]{"pdfInvoice", pdfInvoice.toString()},
                    new String[]{"client", pdfInvoice.getClient().toString()}, new String[]{"times", pdfInvoice.getTimes().toString()},
                    new String[]{"logo", pdfInvoice.getLogoString()});
        } else {
            ErrorLogger.logWithData(ex, new String[][]{{"serverResult", serverResult}});
        }
    }

    @Override
    public void onFinished() {
        // Closes the payment screen whenever the task reports it is finished, whatever onResult
        // did before.
        paymentActivity.finish();
    }
}
