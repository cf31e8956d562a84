/*
 * Sends the invoice PDF already shown by the viewer to the Android print framework. In onLayout it
 * describes the document as a single file. In onWrite it copies the file at the viewer's pdfPath
 * into the print destination byte for byte. The pages are neither split nor rendered again, so the
 * requested page ranges play no part in what gets written.
 */
package screen;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.dormevo.time.InvoiceViewerActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prints the invoice PDF shown by the viewer: hands the file's bytes to the print service as is.
 */
public final class InvoicePrintAdapter extends PrintDocumentAdapter {
    public final InvoiceViewerActivity activity;

    public InvoicePrintAdapter(InvoiceViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
            CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The print job is named after the invoice's PDF file value with ".pdf" appended. No page
        // count is set, so the print service works it out from the file.
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(activity.invoice.getPdfFile() + ".pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // Passing true tells the framework the layout changed, so it goes on to call onWrite.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
            CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // try-with-resources closes both the file stream and the destination stream, whether the
        // copy ends normally or with an IOException.
        try (InputStream in = new FileInputStream(activity.pdfPath);
                OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the file, which ends the loop; each pass writes only
            // the read bytes actually filled.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // The whole file was copied, so all pages are reported as written, whatever ranges
            // were requested.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        }
    }
}
