/*
 * Receives the outcome of invoice PDF creation. On success it opens the invoice viewer for the
 * invoice being edited and closes the editor. On failure it shows a message dialog and sends the
 * exception, the message and the invoice data to the crash reporter as key/value pairs.
 */
package app.project.listeners;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.export.Navigator;
import app.format.CrashReporter;
import app.invoice.InvoicePdfDownloader;
import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.InvoicePdfV3;

public final class InvoiceAddResultCallback implements InvoicePdfDownloader.PdfCallback {

    public final InvoiceAddActivity activity;

    public InvoiceAddResultCallback(InvoiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Navigator.openInvoiceViewer(activity, activity.invoice.getId());
        activity.finish();
    }

    @Override
    public void onFailure(InvoicePdfV3 pdfInvoice, Exception exception, String message) {
        BaseDialog dialog = new MessageDialog(activity);
        dialog.setTitleResource(R.string.msgFailCreatePdf);
        if (exception != null && exception.getMessage() != null) {
            // With an exception that has a message, it replaces the server message after a fixed URL prefix
            // is removed.
            message = exception.getMessage().replace("http://util.example/commApp/", "");
        }
        // The message is the server text unless an exception message replaced it above, and the
        // same value is logged as serverResult.
        dialog.alertDialog.setMessage(message);
        dialog.show();
        // Each pair is logged with the exception. pdfInvoice, its client and its times must be
        // non-null here, since toString is called on each of them directly.
        CrashReporter.logExceptionWithKeys(exception, new String[]{"serverResult", message}, new String[]{"pdfInvoice", pdfInvoice.toString()}, new String[]{"client", pdfInvoice.getClient().toString()}, new String[]{"times", pdfInvoice.getTimes().toString()}, new String[]{"logo", pdfInvoice.getLogoString()});
    }
}
