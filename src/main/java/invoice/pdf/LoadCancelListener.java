/*
 * Cancels the loader's most recently submitted fetch when its dialog is cancelled.
 */
package invoice.pdf;

import android.content.DialogInterface;

import java.util.concurrent.Future;

public final class LoadCancelListener
        implements DialogInterface.OnCancelListener {
    public final PdfLoader loader;

    public LoadCancelListener(PdfLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // pendingTask is null until loadPdf first submits work. cancel(true) interrupts a fetch
        // that is running and does nothing to one that has already finished.
        Future pendingTask = loader.pendingTask;
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
    }
}
