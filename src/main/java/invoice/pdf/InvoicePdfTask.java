/*
 * Builds an invoice's PDF payload, uploads it as JSON and, on a success status, downloads the
 * generated file into the app's files directory. fetchPdf records its outcome in the public
 * response, pdf, error and networkAvailable fields instead of returning it. Subclasses supply the
 * onResult and onFinished callbacks.
 */
package invoice.pdf;

import api.ApiClient;
import api.ApiRequest;
import api.DownloadRequest;

import com.dormevo.product.bean.ApiResponse;
import com.dormevo.time.R;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.InvoicePdfV3;

import java.io.File;
import java.util.HashMap;

import network.HttpHeaders;
import app.format.NetworkChecker;

import app.export.InvoicePdfBuilder;

import com.dormevo.nonsync.BaseActivity;

import app.common.ErrorLogger;
import app.text.PrefFormatter;

public abstract class InvoicePdfTask {

    public final BaseActivity context;
    public final Invoice invoice;
    public final ApiClient apiClient;

    public final String pdfPath;

    public ApiResponse<String> response;
    public InvoicePdfV3 pdf;
    public Exception error;

    public boolean networkAvailable;

    public InvoicePdfTask(BaseActivity context, Invoice invoice) {
        this.context = context;
        this.invoice = invoice;
        this.apiClient = new ApiClient();

        // The headers are registered through the static HttpHeaders call, not on this task's own
        // client; the User-Agent is the app name, a slash and the app version.
        HttpHeaders.addHeader("User-Agent",
                context.getString(R.string.appName) + "/" +
                PrefFormatter.getAppVersion(context));
        HttpHeaders.addHeader("X-App-Identifier",
                context.getPackageName());

        // For example, a PDF file name of inv42 gives the files directory followed by
        // "/inv42.pdf", which is where the download is written.
        pdfPath = context.getFilesDir() + "/" + invoice.getPdfFile() + ".pdf";
    }

    public void fetchPdf() {
        final String pdfPath = this.pdfPath;
        final ApiClient apiClient = this.apiClient;
        final BaseActivity context = this.context;

        // When offline, the method returns before the try block and leaves pdf, response and error
        // untouched.
        networkAvailable = NetworkChecker.isOnline(context);
        if (!networkAvailable) {
            return;
        }

        try {
            InvoicePdfBuilder invoicePdfService =
                    new InvoicePdfBuilder(context);
            pdf = invoicePdfService.buildPdf(invoice);

            HashMap<String, Object> body = new HashMap<>();
            body.put("invoicePdfV4", pdf);
            String json = ApiClient.serializer.toJson(body);
            response = apiClient.send(500L,
                    new ApiRequest(json)
            );
            // Calling equals on the literal avoids a NullPointerException when the status is null;
            // any status other than "1" skips the download.
            if ("1".equals(response.getStatus())) {
                final String data = response.getData();
                File file = new File(pdfPath);
                // Removes an earlier copy so the download starts with no file at that path; the
                // result of delete is ignored.
                if (file.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
                // Overwrites response, so after a successful upload the field holds the download's
                // response, not the upload's. The upload's data string becomes the last path
                // segment of the download address.
                response = apiClient.send(1000L,
                        new DownloadRequest(apiClient,
                                app.format.ServiceAddress.of("http://util.pdf-service.example/commApp" +
                                "/time/pdf/" + data),
                                pdfPath)
                );
            }
        } catch (Exception e) {
            // Wraps the exception so that error.getCause() returns the original; fields written
            // before the failure keep their values.
            error = new Exception(e);
            ErrorLogger.log(e);
        }
    }

    public abstract void onResult(InvoicePdfV3 pdf,
                                  Exception error,
                                  String path);

    public abstract void onFinished();

}
